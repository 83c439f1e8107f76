package app.module

import app.module.Setting.BooleanSetting
import app.module.Setting.ChoiceSetting
import app.module.Setting.DoubleSetting
import app.module.Setting.IntegerSetting

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

import net.minecraft.class_1268
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1429
import net.minecraft.class_1588
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2828
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_746

class KillAura : Module("KillAura", "Automatically attacks nearby entities", Category.COMBAT) {

    private val range        = register(DoubleSetting("Range", 3.5, 1.0, 6.0, 1))
    private val fov          = register(DoubleSetting("FOV", 360.0, 5.0, 360.0, 0))
    private val targetPlayers = register(BooleanSetting("Target Players", true))
    private val targetMobs   = register(BooleanSetting("Target Mobs", false))
    private val targetPeaceful = register(BooleanSetting("Target Peaceful", false))
    private val priority     = register(ChoiceSetting("Priority", "Distance", listOf("Distance", "Health", "Crosshair")))
    private val cpsMin       = register(DoubleSetting("CPS Min", 10.0, 1.0, 20.0, 1))
    private val cpsMax       = register(DoubleSetting("CPS Max", 14.0, 1.0, 20.0, 1))
    private val jitterMs     = register(DoubleSetting("Jitter Ms", 0.0, 0.0, 50.0, 0))
    private val silentAim    = register(BooleanSetting("Silent Aim", true))
    private val weaponCooldown = register(BooleanSetting("Weapon Cooldown", true))
    private val minCharge    = register(DoubleSetting("Min Charge", 0.9, 0.5, 1.0, 2))
    private val targetCircle = register(BooleanSetting("Target Circle", true))
    private val circleColor  = register(IntegerSetting("Circle Color", 0xFF00CFFF.toInt()))
    private val indicatorStyle = register(ChoiceSetting("Indicator Style", "Circle", listOf("Circle", "Scope")).apply { showIf { targetCircle.value } })

    private var lastAttackTime = 0L
    private var attackDelay    = 0L
    var currentTarget: class_1309? = null
        private set

    override fun onEnable() {
        lastAttackTime = System.currentTimeMillis()
        attackDelay    = computeAttackDelay(null)
    }

    override fun onDisable() { currentTarget = null }

    override fun onUpdate() {
        val mc     = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1687 == null || mc.field_1755 != null) return

        if (player.method_6039() && !AutoBlock.isActive()) return

        val target = findTarget(mc, player)
        currentTarget = target
        if (target == null) return

        val now = System.currentTimeMillis()
        if (now - lastAttackTime < attackDelay) {
            return
        }

        // Weapon cooldown gate: skip attack if weapon not charged enough
        if (weaponCooldown.value && player.method_7261(0f) < minCharge.value.toFloat()) {
            return
        }

        // Pause AutoBlock for the duration of the attack, then restore it
        AutoBlock.stopForAttack()

        // MaceKill intercept
        val maceKill = ModuleManager.getModule("MaceKill") as? MaceKill
        if (maceKill != null && maceKill.enabled) {
            maceKill.triggerFor(target)
            lastAttackTime = now
            attackDelay = computeAttackDelay(target)
            AutoBlock.resumeAfterAttack()
            return
        }

        // Per-target: use specific aim mode if configured
        val tp = TargetManager.get(target.method_5845())
        val useSilentAim = if (tp != null && tp.killauraEnabled) tp.kaSilentAim else silentAim.value
        if (useSilentAim) {
            attackSilently(mc, player, target)
        } else {
            attackNormally(mc, player, target)
        }

        // Notify W-Tap of the attack
        WTap.onAttack()

        lastAttackTime = now
        attackDelay = computeAttackDelay(target)
        AutoBlock.resumeAfterAttack()
    }

    private fun attackSilently(
        mc: class_310,
        player: class_746,
        target: class_1309
    ) {
        val handler = mc.method_1562() ?: return
        val connection = handler.method_48296() ?: return
        val eye = player.method_33571()
        val (yaw, pitch) = getAimAngles(eye, target)
        // fake silent rotation
        PacketQueue.bypassing = true
        try {
            connection.method_10743(class_2828.class_2830(player.method_23317(), player.method_23318(), player.method_23321(),
                yaw, pitch, player.method_24828(), player.field_5976))
        } finally { PacketQueue.bypassing = false }
        // perform the attack
        mc.field_1761?.method_2918(player, target)
        player.method_6104(class_1268.field_5808)
        // restore the player's real rotation
        PacketQueue.bypassing = true
        try {
            connection.method_10743(class_2828.class_2830(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455(), player.method_24828(), player.field_5976))
        } finally { PacketQueue.bypassing = false }
    }

    private fun attackNormally(
        mc: class_310,
        player: class_746,
        target: class_1309
    ) {
        mc.field_1761?.method_2918(player, target)
        player.method_6104(class_1268.field_5808)
    }

    private data class Candidate(val entity: class_1309, val angle: Double, val dist: Double)

    private fun findTarget(
        mc: class_310,
        player: class_746
    ): class_1309? {
        val world = mc.field_1687 ?: return null
        val look  = player.method_5720()
        val globalRange = range.value

        return world.method_18112()
            .filterIsInstance<class_1309>()
            .filter { entity ->
                if (entity == player || !entity.method_5805()) return@filter false
                if (!isValidTarget(entity)) return@filter false

                val tp = TargetManager.get(entity.method_5845())
                if (tp?.killauraDisabledForPlayer == true) return@filter false
                val effectiveRange = if (tp != null && tp.killauraEnabled) tp.kaRange else globalRange

                if (kotlin.math.abs(entity.method_23318() - player.method_23318()) > effectiveRange) return@filter false
                val dist = if (!player.method_24828()) {
                    val dx = entity.method_23317() - player.method_23317(); val dz = entity.method_23321() - player.method_23321()
                    kotlin.math.sqrt(dx*dx + dz*dz)
                } else entity.method_5739(player).toDouble()
                dist <= effectiveRange
            }
            .mapNotNull { entity ->
                val dx = entity.method_23317() - player.method_23317()
                val dy = entity.method_23320() - player.method_23320()
                val dz = entity.method_23321() - player.method_23321()
                val dist = Math.sqrt(dx*dx + dy*dy + dz*dz)
                if (dist < 1e-3) return@mapNotNull null
                val cosAngle = (look.field_1352*dx + look.field_1351*dy + look.field_1350*dz) / dist
                val angle = Math.toDegrees(Math.acos(cosAngle.coerceIn(-1.0, 1.0)))
                if (angle > fov.value / 2.0) return@mapNotNull null
                Candidate(entity, angle, dist)
            }
            .let { candidates ->
                if (candidates.isEmpty()) return null
                when (priority.value) {
                    "Distance" -> candidates.minByOrNull { it.dist }
                    "Health"   -> candidates.minByOrNull { it.entity.method_6032() }
                    else       -> candidates.minByOrNull { it.angle }
                }?.entity
            }
    }

    private fun isValidTarget(entity: class_1309): Boolean = when {
        targetPlayers.value && entity is class_1657                -> true
        targetMobs.value    && entity is class_1588                -> true
        targetPeaceful.value && entity is class_1429               -> true
        targetPeaceful.value && entity.method_5864() == class_1299.field_6077 -> true
        targetPeaceful.value && entity.method_5864() == class_1299.field_17713 -> true
        else -> false
    }

    fun renderTargetCircle(ctx: class_332) {
        val mc = class_310.method_1551()
        val entity = currentTarget ?: return
        if (!targetCircle.value) return
        if (!entity.method_5805()) { currentTarget = null; return }

        if (indicatorStyle.value == "Scope") {
            renderScopeIndicator(ctx)
            return
        }

        val sw = mc.method_22683().method_4486()
        val sh = mc.method_22683().method_4502()
        val segs   = 24
        val radius = entity.method_17681() * 0.9
        val bb     = entity.method_5829()
        // Pulsing height: triangle wave from feet (phase=0) to head (phase=1) over 2 s
        val pulsePhase = ((System.currentTimeMillis() / 1000.0) % 2.0).toFloat()
        val triWave = if (pulsePhase < 1f) pulsePhase else 2f - pulsePhase
        val y      = bb.field_1322 + triWave * (bb.field_1325 - bb.field_1322)
        val color  = circleColor.value
        val points = mutableListOf<Pair<Float, Float>>()

        for (i in 0..segs) {
            val angle = i * 2.0 * Math.PI / segs
            val wx = entity.method_23317() + Math.cos(angle) * radius
            val wz = entity.method_23321() + Math.sin(angle) * radius
            projectToScreen(wx, y, wz, sw, sh)?.let { points.add(it) }
        }

        if (points.size < 2) return

        // Three-layer glow around the circle
        val baseA = (color ushr 24) and 0xFF
        val colRgb = color and 0x00FFFFFF
        for ((lw, alpha) in listOf(2 to 32, 4 to 20, 6 to 10)) {
            val c = ((alpha * baseA / 255) shl 24) or colRgb
            for (i in 0 until points.size - 1)
                drawLine(ctx, points[i].first, points[i].second,
                               points[i+1].first, points[i+1].second, c, lw)
        }
        // Sharp core on top
        for (i in 0 until points.size - 1)
            drawLine(ctx, points[i].first, points[i].second,
                           points[i+1].first, points[i+1].second, color, 1)
    }

    private fun renderScopeIndicator(ctx: class_332) {
        val mc = class_310.method_1551()
        val entity = currentTarget ?: return
        val player = mc.field_1724 ?: return
        if (!entity.method_5805()) { currentTarget = null; return }

        val sw = mc.method_22683().method_4486()
        val sh = mc.method_22683().method_4502()
        val color = circleColor.value
        val baseA = (color ushr 24) and 0xFF
        val colRgb = color and 0x00FFFFFF
        val box = entity.method_5829()
        val pad = 0.12

        val corners = listOf(
            Triple(box.field_1323 - pad, box.field_1322 - pad, box.field_1321 - pad),
            Triple(box.field_1320 + pad, box.field_1322 - pad, box.field_1321 - pad),
            Triple(box.field_1323 - pad, box.field_1322 - pad, box.field_1324 + pad),
            Triple(box.field_1320 + pad, box.field_1322 - pad, box.field_1324 + pad),
            Triple(box.field_1323 - pad, box.field_1325 + pad, box.field_1321 - pad),
            Triple(box.field_1320 + pad, box.field_1325 + pad, box.field_1321 - pad),
            Triple(box.field_1323 - pad, box.field_1325 + pad, box.field_1324 + pad),
            Triple(box.field_1320 + pad, box.field_1325 + pad, box.field_1324 + pad)
        )
        val pts = corners.mapNotNull { (x, y, z) -> projectToScreen(x, y, z, sw, sh) }
        if (pts.size < 2) return

        val minX = pts.minOf { it.first }
        val minY = pts.minOf { it.second }
        val maxX = pts.maxOf { it.first }
        val maxY = pts.maxOf { it.second }

        val left = minX.coerceIn(4f, (sw - 4).toFloat())
        val right = maxX.coerceIn(4f, (sw - 4).toFloat())
        val top = minY.coerceIn(4f, (sh - 4).toFloat())
        val bottom = maxY.coerceIn(4f, (sh - 4).toFloat())
        if (right - left < 4f || bottom - top < 4f) return

        val time = System.currentTimeMillis() / 1000.0
        val pulse = ((sin(time * Math.PI * 1.5) * 0.5) + 0.5).toFloat()
        val targetAlpha = 0.75f + pulse * 0.25f
        val tilt = (sin(time * Math.PI * 0.65) * 6.0 * Math.PI / 180.0).toFloat()
        val cosT = cos(tilt)
        val sinT = sin(tilt)
        val bloom = 1f + pulse * 0.028f

        val cxMid = (left + right) / 2f
        val cyMid = (top + bottom) / 2f
        val x1 = cxMid + (left - cxMid) * bloom
        val x2 = cxMid + (right - cxMid) * bloom
        val y1 = cyMid + (top - cyMid) * bloom
        val y2 = cyMid + (bottom - cyMid) * bloom

        val arm = ((x2 - x1) * 0.2f).coerceIn(6f, 22f)
        val armH = ((y2 - y1) * 0.2f).coerceIn(6f, 22f)

        fun withAlpha(alpha: Float, scale: Float): Int {
            val a = (baseA * scale * alpha).toInt().coerceIn(0, 255)
            return (a shl 24) or colRgb
        }

        fun drawArm(cx: Float, cy: Float, sx: Float, sy: Float, c: Int, w: Int) {
            drawLine(ctx, cx, cy, cx + cosT * sx * arm, cy + sinT * sx * arm, c, w)
            drawLine(ctx, cx, cy, cx + (-sinT * sy * armH), cy + (cosT * sy * armH), c, w)
        }

        for ((lw, strength) in listOf(6 to 0.04f, 4 to 0.09f, 2 to 0.18f)) {
            drawArm(x1, y1, 1f, 1f, withAlpha(targetAlpha, strength), lw)
            drawArm(x2, y1, -1f, 1f, withAlpha(targetAlpha, strength), lw)
            drawArm(x2, y2, -1f, -1f, withAlpha(targetAlpha, strength), lw)
            drawArm(x1, y2, 1f, -1f, withAlpha(targetAlpha, strength), lw)
        }
        val core = withAlpha(targetAlpha, 1f)
        drawArm(x1, y1, 1f, 1f, core, 1)
        drawArm(x2, y1, -1f, 1f, core, 1)
        drawArm(x2, y2, -1f, -1f, core, 1)
        drawArm(x1, y2, 1f, -1f, core, 1)

        ctx.method_25294(cxMid.toInt() - 1, cyMid.toInt() - 1, cxMid.toInt() + 2, cyMid.toInt() + 2, withAlpha(targetAlpha, 0.4f))

        val dist = entity.method_5739(player)
        val txt = String.format("%.1fm", dist)
        val font = mc.field_1772
        ctx.method_51433(font, txt, (cxMid - font.method_1727(txt) / 2).toInt(), (y2 + 4f).toInt(), core, false)
    }

    private fun projectToScreen(x: Double, y: Double, z: Double, sw: Int, sh: Int): Pair<Float, Float>? {
        val mc = class_310.method_1551()
        val cam   = mc.field_1773.method_19418()
        val camPos = cam.method_71156()
        val camFwd  = cam.method_19335()
        val dx = x - camPos.field_1352
        val dy = y - camPos.field_1351
        val dz = z - camPos.field_1350
        val relLen  = Math.sqrt(dx * dx + dy * dy + dz * dz)
        // Skip points well behind the camera
        if (relLen > 0.001 && (dx * camFwd.x() + dy * camFwd.y() + dz * camFwd.z()) / relLen < -0.3) return null

        val projected = mc.field_1773.method_70778(class_243(x, y, z))
        val sx = ((1.0 + projected.field_1352) / 2.0 * sw).toFloat()
        val sy = ((1.0 - projected.field_1351) / 2.0 * sh).toFloat()
        if (!sx.isFinite() || !sy.isFinite() || sx < -sw || sx > sw * 2f || sy < -sh || sy > sh * 2f) return null
        return sx to sy
    }

    private fun drawLine(ctx: class_332, x1: Float, y1: Float, x2: Float, y2: Float, color: Int, thickness: Int) {
        val dx = x2 - x1; val dy = y2 - y1
        val steps = maxOf(Math.max(Math.abs(dx), Math.abs(dy)).toInt(), 1).coerceAtMost(8)
        for (i in 0..steps) {
            val t  = i.toFloat() / steps
            val px = (x1 + dx * t).toInt()
            val py = (y1 + dy * t).toInt()
            ctx.method_25294(px - thickness, py - thickness, px + thickness + 1, py + thickness + 1, color)
        }
    }

    internal fun getAimAngles(eye: class_243, target: class_1309): Pair<Float, Float> {
        val bb = target.method_5829()
        val dx = (bb.field_1323 + bb.field_1320) / 2.0 - eye.field_1352
        val dy = (bb.field_1322 + bb.field_1325) / 2.0 - eye.field_1351
        val dz = (bb.field_1321 + bb.field_1324) / 2.0 - eye.field_1350
        val hDist = kotlin.math.sqrt(dx * dx + dz * dz)
        val yaw   = (Math.toDegrees(Math.atan2(dz, dx)) - 90.0).toFloat()
        val pitch = (-Math.toDegrees(Math.atan2(dy, hDist))).toFloat().coerceIn(-90f, 90f)
        return yaw to pitch
    }

    private fun computeAttackDelay(target: class_1309?): Long {
        val tp = target?.let { TargetManager.get(it.method_5845()) }
        val cpsMinV = (if (tp != null && tp.killauraEnabled) tp.kaCpsMin else cpsMin.value).coerceIn(1.0, 20.0)
        val cpsMaxV = (if (tp != null && tp.killauraEnabled) tp.kaCpsMax else cpsMax.value).coerceIn(cpsMinV, 20.0)
        val cps     = if (cpsMinV >= cpsMaxV) cpsMinV else Random.nextDouble(cpsMinV, cpsMaxV)
        val base    = (1000.0 / cps).toLong()
        // Random extra delay from the global jitter setting
        val jitter  = jitterMs.value
        val jitterBonus = if (jitter > 0.0) Random.nextLong(0, jitter.toLong() + 1) else 0L
        return base + jitterBonus
    }
}
