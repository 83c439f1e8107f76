package app.module

import app.module.Setting.DoubleSetting

class Reach : Module("Reach", "Extends your entity and block reach", Category.COMBAT) {

    private val entityRange = register(DoubleSetting("Entity Reach", 3.5, 3.0, 6.0, 2))
    private val blockRange  = register(DoubleSetting("Block Reach", 0.5, 0.0, 3.0, 1))

    init {
        instance = this
    }

    companion object {
        private var instance: Reach? = null

        val isReachActive: Boolean get() = instance?.enabled == true

        /** Replaces the entity interaction range while active. */
        val entityReach: Double get() = instance?.entityRange?.value ?: 3.0

        /** Added on top of the vanilla block interaction range while active. */
        val blockReachIncrease: Double get() = instance?.blockRange?.value ?: 0.0
    }
}
