package app.module

import app.module.Setting.DoubleSetting
import net.minecraft.class_310

class WTap : Module("WTap", "Resets sprint after each hit for extra knockback", Category.COMBAT) {

    private val ticks = register(DoubleSetting("Ticks", 2.0, 1.0, 10.0, 0))

    private var pendingReset = false
    private var releaseTicks = 0

    init {
        instance = this
    }

    override fun onDisable() {
        // A reset cut short still gives the sprint back.
        if (releaseTicks > 0) class_310.method_1551().field_1724?.method_5728(true)
        pendingReset = false
        releaseTicks = 0
    }

    /**
     * A pending reset stops sprinting for [ticks] ticks, then sprints again, so the server sees a
     * fresh sprint start on the next hit.
     */
    override fun onUpdate() {
        val player = class_310.method_1551().field_1724 ?: return
        if (pendingReset) {
            pendingReset = false
            if (player.method_5624()) {
                player.method_5728(false)
                releaseTicks = ticks.value.toInt().coerceAtLeast(1)
            }
            return
        }
        if (releaseTicks > 0 && --releaseTicks == 0) player.method_5728(true)
    }

    companion object {
        private var instance: WTap? = null

        fun onAttack() {
            val mod = instance ?: return
            if (mod.enabled && mod.releaseTicks == 0) mod.pendingReset = true
        }
    }
}
