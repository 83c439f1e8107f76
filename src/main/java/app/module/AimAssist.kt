package app.module

import app.module.Setting.DoubleSetting
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_310

class AimAssist : Module("AimAssist", "Smoothly aims at the nearest player in your FOV", Category.COMBAT) {

    private val fov    = register(DoubleSetting("FOV", 90.0, 10.0, 360.0, 0))
    private val hSpeed = register(DoubleSetting("H Speed", 4.0, 1.0, 10.0, 1))
    private val vSpeed = register(DoubleSetting("V Speed", 3.0, 1.0, 10.0, 1))

    companion object {
        private const val RANGE = 6.0
    }

    /**
     * Picks the player closest to the crosshair within the FOV cone and turns towards it by at
     * most H Speed / V Speed degrees per tick. Profiles with AimAssist enabled use their own
     * values; profiles disabled for AimAssist are never picked.
     */
    override fun onUpdate() {
        val mc     = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val world  = mc.field_1687 ?: return
        if (mc.field_1755 != null) return

        val look = player.method_5720()
        var best: class_1309? = null
        var bestAngle = Double.MAX_VALUE
        var bestProfile: PlayerProfile? = null
        for (entity in world.method_18112()) {
            if (entity !is class_1657 || entity == player || !entity.method_5805()) continue
            if (entity.method_5739(player) > RANGE) continue
            val tp = TargetManager.get(entity.method_5845())
            if (tp?.aimDisabledForPlayer == true) continue
            val fovLimit = if (tp != null && tp.aimEnabled) tp.aimFov else fov.value

            val dx = entity.method_23317() - player.method_23317()
            val dy = entity.method_23320() - player.method_23320()
            val dz = entity.method_23321() - player.method_23321()
            val dist = Math.sqrt(dx*dx + dy*dy + dz*dz)
            if (dist < 1e-3) continue
            val cosAngle = (look.field_1352*dx + look.field_1351*dy + look.field_1350*dz) / dist
            val angle = Math.toDegrees(Math.acos(cosAngle.coerceIn(-1.0, 1.0)))
            if (angle > fovLimit / 2.0 || angle >= bestAngle) continue
            best = entity; bestAngle = angle; bestProfile = tp
        }
        val target = best ?: return

        val tp = bestProfile?.takeIf { it.aimEnabled }
        val h = (tp?.aimHSpeed ?: hSpeed.value).toFloat()
        val v = (tp?.aimVSpeed ?: vSpeed.value).toFloat()
        val (yaw, pitch) = (ModuleManager.getModule("KillAura") as KillAura).getAimAngles(player.method_33571(), target)
        val yawDiff = ((yaw - player.method_36454()) % 360f + 540f) % 360f - 180f
        val pitchDiff = pitch - player.method_36455()
        player.method_36456(player.method_36454() + yawDiff.coerceIn(-h, h))
        player.method_36457((player.method_36455() + pitchDiff.coerceIn(-v, v)).coerceIn(-90f, 90f))
    }
}
