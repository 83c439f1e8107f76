package app.module

import app.module.Setting.BooleanSetting
import app.module.Setting.DoubleSetting

import kotlin.random.Random

import net.minecraft.class_1268
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_239
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_3966

import org.lwjgl.glfw.GLFW

class AutoClicker : Module("AutoClicker", "Automatically clicks at a set CPS", Category.COMBAT) {
    val leftClick: Setting<Boolean> = register(BooleanSetting("Left Click", true))
    val rightClick: Setting<Boolean> = register(BooleanSetting("Right Click", false))
    val leftMinCps: Setting<Double> = register(DoubleSetting("Left Min CPS", 10.0, 1.0, 20.0, 1))
    val leftMaxCps: Setting<Double> = register(DoubleSetting("Left Max CPS", 14.0, 1.0, 20.0, 1))
    val rightMinCps: Setting<Double> = register(DoubleSetting("Right Min CPS", 10.0, 1.0, 20.0, 1))
    val rightMaxCps: Setting<Double> = register(DoubleSetting("Right Max CPS", 14.0, 1.0, 20.0, 1))
    val noClickDelay: Setting<Boolean> = register(BooleanSetting("No Click Delay", false))
    val breakBlocks: Setting<Boolean> = register(BooleanSetting("Break Blocks", false))
    private val humanize: Setting<Boolean> = register(BooleanSetting("Humanize", true))
    private val jitterMs: Setting<Double> = register(
        DoubleSetting("Jitter Ms", 15.0, 0.0, 50.0, 0)
            .apply { showIf { humanize.value } }
    )
    private val chance: Setting<Double> = register(DoubleSetting("Chance", 100.0, 0.0, 100.0, 0))

    private var lastLeftClick: Long = 0L
    private var lastRightClick: Long = 0L
    private var leftDelay: Long = 0L
    private var rightDelay: Long = 0L

    override fun onEnable() {
        lastLeftClick = System.currentTimeMillis()
        lastRightClick = System.currentTimeMillis()
        leftDelay = computeDelay(leftMinCps.value, leftMaxCps.value)
        rightDelay = computeDelay(rightMinCps.value, rightMaxCps.value)
    }

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1687 == null || mc.field_1755 != null) return
        val handle = mc.method_22683().method_4490()
        val now = System.currentTimeMillis()
        if (leftClick.value && !player.method_6039()) {
            if (GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS && now - lastLeftClick >= leftDelay) {
                if (Random.nextDouble(100.0) < chance.value) {
                    if (noClickDelay.value) {
                        resetAttackCooldown(player)
                    }
                    val crosshairEntity = mc.field_1692
                    val target = mc.field_1765
                    if (crosshairEntity is class_1309) {
                        mc.field_1761?.method_2918(player, crosshairEntity)
                        player.method_6104(class_1268.field_5808)
                        AutoBlock.onAttack()
                    } else if (breakBlocks.value && target is class_3965 && target.method_17783() == class_239.class_240.field_1332) {
                        mc.field_1761?.method_2910(target.method_17777(), target.method_17780())
                    }
                }
                lastLeftClick = now
                leftDelay = computeDelay(leftMinCps.value, leftMaxCps.value)
            }
        }
        if (rightClick.value && GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS && now - lastRightClick >= rightDelay) {
            if (Random.nextDouble(100.0) < chance.value) {
                val hit = mc.field_1765
                if (hit is class_3966 && hit.method_17783() == class_239.class_240.field_1331) {
                    mc.field_1761?.method_2905(player, hit.method_17782(), class_1268.field_5808)
                    mc.field_1761?.method_2919(player, class_1268.field_5808)
                } else if (hit is class_3965 && hit.method_17783() == class_239.class_240.field_1332) {
                    val result = mc.field_1761?.method_2896(player, class_1268.field_5808, hit)
                    if (result == null || !result.method_23665()) {
                        mc.field_1761?.method_2919(player, class_1268.field_5808)
                    }
                } else {
                    mc.field_1761?.method_2919(player, class_1268.field_5808)
                }
            }
            lastRightClick = now
            rightDelay = computeDelay(rightMinCps.value, rightMaxCps.value)
        }
    }

    private fun computeDelay(minCps: Double, maxCps: Double): Long {
        val clampedMin = minCps.coerceIn(1.0, 20.0)
        val clampedMax = maxCps.coerceIn(clampedMin, 20.0)
        val chosen = if (clampedMin >= clampedMax) clampedMin else Random.nextDouble(clampedMin, clampedMax)
        var delay = (1000.0 / chosen).toLong()
        if (humanize.value && jitterMs.value > 0) {
            val jitter = jitterMs.value
            val j = Random.nextDouble(-jitter, jitter) + Random.nextDouble(-jitter, jitter)
            delay = (delay + (j / 2.0).toLong()).coerceAtLeast(20L)
        }
        return delay
    }

    // Writes a large value into the attack cooldown field (LivingEntity.field_6273, ticks since the last attack) on the player's class hierarchy.
    private fun resetAttackCooldown(player: class_1657) {
        val names = listOf("field_6273")
        val big = Int.MAX_VALUE / 2
        for (name in names) {
            var cls: Class<*>? = player.javaClass
            while (cls != null) {
                try {
                    val f = cls.getDeclaredField(name)
                    f.isAccessible = true
                    f.setInt(player, big)
                    return
                } catch (e: NoSuchFieldException) {
                    cls = cls.superclass
                } catch (e: Exception) {
                    break
                }
            }
        }
    }
}
