package app.module

import app.module.Setting.BooleanSetting
import app.module.Setting.ChoiceSetting
import app.module.Setting.DoubleSetting

import kotlin.random.Random

import net.minecraft.class_1268
import net.minecraft.class_1309
import net.minecraft.class_1802
import net.minecraft.class_310
import net.minecraft.class_746

import org.lwjgl.glfw.GLFW

class AutoBlock : Module("AutoBlock", "Automatically block with shield during attacks", Category.COMBAT) {
    companion object {
        private var instance: AutoBlock? = null

        fun isActive(): Boolean = instance?.enabled == true

        @JvmStatic
        fun stopForAttack() {
            val module = instance ?: return
            if (!module.enabled) return
            if (module.mode.value == "Always") {
                module.stopShieldBlock()
                module.attackDelayTicks = module.tickOffDelay.value.toInt()
                module.resumePending = false
            }
        }

        @JvmStatic
        fun resumeAfterAttack() {
            val module = instance ?: return
            if (!module.enabled) return
            if (module.mode.value == "Always") {
                module.resumePending = true
                module.resumeTicks = module.tickOnDelay.value.toInt()
            }
        }

        @JvmStatic
        fun onAttack() {
            val module = instance ?: return
            if (!module.enabled) return
            if (module.mode.value == "Manual") {
                if (module.rollChance() && module.isMouseRequirementMet()) {
                    module.startBlocking()
                }
            }
        }
    }

    val mode: Setting<String> = register(
            ChoiceSetting("Mode", "Always", listOf("Always", "Manual", "Auto", "Predict", "Lag"))
    )

    private val tickOffDelay: Setting<Double> = register(
            DoubleSetting("Tick Off", 0.0, 0.0, 5.0, 0)
            .apply { showIf { mode.value == "Always" } }
    )
    private val tickOnDelay: Setting<Double> = register(
            DoubleSetting("Tick On", 0.0, 0.0, 5.0, 0)
            .apply { showIf { mode.value == "Always" } }
    )

    private val chance: Setting<Double> = register(
            DoubleSetting("Chance", 50.0, 0.0, 100.0, 0)
            .apply { showIf { mode.value != "Always" } }
    )
    private val predictRange: Setting<Double> = register(
            DoubleSetting("Predict Range", 5.0, 1.0, 10.0, 1)
            .apply { showIf { mode.value == "Predict" } }
    )
    private val requireMouseDown: Setting<Boolean> = register(
            BooleanSetting("Require Mouse Down", false)
            .apply { showIf { mode.value != "Always" } }
    )
    private val unblockDelay: Long = 120L
    private val autoDelay: Long = 550L
    private val lagDelay: Long = 750L

    private var shieldRaised: Boolean = false
    private var attackDelayTicks: Int = 0
    private var resumeTicks: Int = 0
    private var resumePending: Boolean = false
    private var blockActive: Boolean = false
    private var blockStartTime: Long = 0L
    private var lastBlockTime: Long = 0L
    private val entityHurtState = mutableMapOf<Int, Boolean>()

    init {
        instance = this
    }

    override fun onEnable() {
        entityHurtState.clear()
    }

    override fun onDisable() {
        if (shieldRaised) {
            stopShieldBlock()
        }
        if (blockActive) {
            stopBlocking()
        }
        shieldRaised = false
        blockActive = false
        resumePending = false
        attackDelayTicks = 0
        resumeTicks = 0
        entityHurtState.clear()
    }

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1755 != null) return

        val now = System.currentTimeMillis()
        when (mode.value) {
            "Always" -> blockWithShield(player)
            "Auto" -> tryAutoBlock(now, autoDelay)
            "Predict" -> predictAttack(mc, player, now)
            "Lag" -> tryAutoBlock(now, lagDelay)
        }

        if (blockActive && now - blockStartTime >= unblockDelay) {
            stopBlocking()
        }
    }

    private fun blockWithShield(player: class_746) {
        val shieldHand = findShieldHand(player)
        if (shieldHand == null) {
            if (shieldRaised) stopShieldBlock()
            return
        }

        if (attackDelayTicks > 0) {
            attackDelayTicks--
            return
        }

        if (resumePending) {
            if (resumeTicks > 0) {
                resumeTicks--
                return
            }
            resumePending = false
        }

        if (!player.method_6039()) {
            startShieldBlock(player, shieldHand)
        }
    }

    private fun tryAutoBlock(now: Long, delay: Long) {
        if (!isMouseRequirementMet()) return
        if (!blockActive && now - lastBlockTime >= delay && rollChance()) {
            startBlocking()
        }
    }

    // Blocks when a nearby living entity's tracked flag turns on since the last check.
    private fun predictAttack(mc: class_310, player: class_746, now: Long) {
        if (!isMouseRequirementMet()) return
        val level = mc.field_1687 ?: return
        val range = predictRange.value.toFloat()
        val nearby = level.method_18112()
            .filterIsInstance<class_1309>()
            .filter { it != player && it.method_5805() && it.method_5739(player) <= range }

        for (entity in nearby) {
            val wasHurt = entityHurtState[entity.method_5628()] ?: false
            val hurtNow = entity.field_6252
            if (hurtNow && !wasHurt && !blockActive && rollChance()) {
                startBlocking()
                break
            }
            entityHurtState[entity.method_5628()] = hurtNow
        }

        val activeIds = nearby.map { it.method_5628() }.toSet()
        entityHurtState.keys.retainAll(activeIds)
    }

    private fun startBlocking() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        mc.field_1761?.method_2919(player, class_1268.field_5810)
        blockActive = true
        blockStartTime = System.currentTimeMillis()
        lastBlockTime = System.currentTimeMillis()
    }

    private fun stopBlocking() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        mc.field_1761?.method_2897(player)
        blockActive = false
    }

    private fun startShieldBlock(player: class_746, hand: class_1268) {
        val mc = class_310.method_1551()
        mc.field_1761?.method_2919(player, hand)
        shieldRaised = true
    }

    private fun stopShieldBlock() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        mc.field_1761?.method_2897(player)
        shieldRaised = false
    }

    private fun findShieldHand(player: class_746): class_1268? {
        return class_1268.entries.firstOrNull { hand ->
            player.method_5998(hand).method_7909() == class_1802.field_8255
        }
    }

    private fun rollChance(): Boolean {
        return Random.nextDouble(0.0, 100.0) < chance.value
    }

    private fun isMouseRequirementMet(): Boolean {
        if (!requireMouseDown.value) return true
        val mc = class_310.method_1551()
        return GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), 1) == 1
    }
}
