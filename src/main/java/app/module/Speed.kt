package app.module

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.class_243
import net.minecraft.class_310

class Speed : Module("Speed", "Move faster", Category.MOVEMENT) {

    private val mode  = register(Setting.ChoiceSetting("Mode", "BHop", listOf("BHop", "Boost")))
    private val speed = register(Setting.DoubleSetting("Speed", 1.5, 1.0, 5.0, 1))

    private var wasOnGround = true

    override fun onEnable() { wasOnGround = true }
    override fun onDisable() {}

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1755 != null) return

        val opts = mc.field_1690
        var forward = 0.0; var strafe = 0.0
        if (opts.field_1894.method_1434())  forward += 1.0
        if (opts.field_1881.method_1434())  forward -= 1.0
        if (opts.field_1849.method_1434())  strafe  -= 1.0
        if (opts.field_1913.method_1434())  strafe  += 1.0
        val moving   = forward != 0.0 || strafe != 0.0
        val onGround = player.method_24828()

        if (moving) {
            val yawRad = Math.toRadians(player.method_36454().toDouble())
            val sin = sin(yawRad); val cos = cos(yawRad)
            val len = sqrt(forward * forward + strafe * strafe)
            val f = forward / len; val s = strafe / len
            val dx = s * cos - f * sin
            val dz = f * cos + s * sin

            when (mode.value) {
                "BHop" -> {
                    if (onGround && !wasOnGround) player.method_18799(class_243(player.method_18798().field_1352, 0.42, player.method_18798().field_1350))
                    if (!onGround) {
                        val spd = speed.value * 0.28
                        val vel = player.method_18798()
                        player.method_18799(class_243(
                            (vel.field_1352 + dx * spd * 0.12).coerceIn(-spd, spd),
                            vel.field_1351,
                            (vel.field_1350 + dz * spd * 0.12).coerceIn(-spd, spd)
                        ))
                    }
                }
                "Boost" -> {
                    val spd = speed.value * 0.28
                    player.method_18799(class_243(dx * spd, player.method_18798().field_1351, dz * spd))
                }
            }
        }
        wasOnGround = onGround
    }
}
