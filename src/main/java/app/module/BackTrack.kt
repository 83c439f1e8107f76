package app.module

import app.module.Setting.*
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_238
import net.minecraft.class_243
import net.minecraft.class_2596
import net.minecraft.class_2684
import net.minecraft.class_2708
import net.minecraft.class_2749
import net.minecraft.class_2777
import net.minecraft.class_310
import net.minecraft.class_332

class BackTrack : Module(
    "BackTrack",
    "Delay entity movement packets",
    Category.COMBAT
) {
    val delay       = register(DoubleSetting("Delay", 150.0, 50.0, 1000.0, 0))
    val range       = register(DoubleSetting("Range", 3.0, 1.0, 10.0, 1))
    val showIndicator = register(BooleanSetting("Indicator", true))
    val indicatorColor = register(IntegerSetting("Indicator Color", 0xAAFF5555.toInt()))

    companion object {
        @Volatile private var targetId: Int = -1
        @Volatile private var targetRef: class_1297? = null
        private var instance: BackTrack? = null

        @JvmStatic
        fun onIncoming(packet: class_2596<*>): Boolean {
            val mod = instance ?: return false
            if (!mod.enabled) return false
            if (PacketQueue.bypassing) return false
            if (targetId < 0) return false

            if (packet is class_2708) {
                PacketQueue.flushIncoming()
                return false
            }
            if (packet is class_2749 && packet.method_11833() <= 0f) {
                PacketQueue.clearIncoming()
                return false
            }

            val world = class_310.method_1551().field_1687 ?: return false
            val matches = when (packet) {
                is class_2684 -> {
                    val entity = packet.method_11645(world)
                    entity != null && entity.method_5628() == targetId
                }
                is class_2777 -> packet.comp_3237() == targetId
                else -> false
            }
            return if (matches) { PacketQueue.addIncoming(packet); true } else false
        }
    }

    init { instance = this }

    override fun onEnable() { targetId = -1; targetRef = null; PacketQueue.clearIncoming() }
    override fun onDisable() { targetId = -1; targetRef = null; PacketQueue.flushIncoming() }

    override fun onUpdate() {
        if (!enabled) return
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val world = mc.field_1687 ?: return
        val best = world.method_18112()
            .filterIsInstance<class_1309>()
            .filter { it != player && it.method_5805() && it.method_5739(player) <= range.value }
            .minByOrNull { it.method_5739(player) }
        targetId = best?.method_5628() ?: -1
        targetRef = best
        val profile = if (best != null) TargetManager.get(best.method_5845()) else null
        if (profile?.backtrackDisabledForPlayer == true) {
            PacketQueue.flushIncoming()
            targetId = -1
            targetRef = null
            return
        }
        val holdMs = if (profile?.backtrackEnabled == true) profile.backtrackDelay.toLong()
                     else delay.value.toLong()
        PacketQueue.flushIncomingOlderThan(holdMs)
    }

    fun renderIndicator(ctx: class_332) {
        if (!enabled || !showIndicator.value) return
        val entity = targetRef ?: return
        if (!entity.method_5805()) return
        val mc = class_310.method_1551()
        val world = mc.field_1687 ?: return
        if (mc.field_1755 != null) return

        val snapshot: List<PacketQueue.IncomingEntry> = synchronized(PacketQueue) {
            PacketQueue.incoming.toList()
        }
        if (snapshot.isEmpty()) return

        // Replay the held packets to get the server-side position
        val pos = getInterpolatedPosition(entity, world, snapshot)
        if (pos.method_1025(entity.method_73189()) < 0.001) return // Server position equals the client position

        val screenW = mc.method_22683().method_4486()
        val screenH = mc.method_22683().method_4502()

        val halfWidth = (entity.method_5829().field_1320 - entity.method_5829().field_1323) / 2.0
        val height = entity.method_5829().field_1325 - entity.method_5829().field_1322
        val aabb = class_238(
            pos.field_1352 - halfWidth, pos.field_1351, pos.field_1350 - halfWidth,
            pos.field_1352 + halfWidth, pos.field_1351 + height, pos.field_1350 + halfWidth
        )

        // Project the 8 corners of the bounding box
        val corners = listOfNotNull(
            projectToScreen(aabb.field_1323, aabb.field_1322, aabb.field_1321, screenW, screenH),
            projectToScreen(aabb.field_1320, aabb.field_1322, aabb.field_1321, screenW, screenH),
            projectToScreen(aabb.field_1323, aabb.field_1325, aabb.field_1321, screenW, screenH),
            projectToScreen(aabb.field_1320, aabb.field_1325, aabb.field_1321, screenW, screenH),
            projectToScreen(aabb.field_1323, aabb.field_1322, aabb.field_1324, screenW, screenH),
            projectToScreen(aabb.field_1320, aabb.field_1322, aabb.field_1324, screenW, screenH),
            projectToScreen(aabb.field_1323, aabb.field_1325, aabb.field_1324, screenW, screenH),
            projectToScreen(aabb.field_1320, aabb.field_1325, aabb.field_1324, screenW, screenH)
        )

        if (corners.size < 4) return

        val minX = corners.minOf { it.first }.toInt()
        val minY = corners.minOf { it.second }.toInt()
        val maxX = corners.maxOf { it.first }.toInt()
        val maxY = corners.maxOf { it.second }.toInt()

        if (maxX - minX < 1 || maxY - minY < 1) return
        if (maxX < 0 || minX > screenW || maxY < 0 || minY > screenH) return

        val color = indicatorColor.value

        drawDashedBox(ctx, minX, minY, maxX, maxY, color)

        // Draw "Server" Label
        val text = "Server"
        val textW = mc.field_1772.method_1727(text)
        val textX = (minX + maxX) / 2 - textW / 2
        val textY = minY - 10
        if (textY < 0 || textY > screenH) return
        ctx.method_51433(mc.field_1772, text, textX + 1, textY + 1, 0xFF000000.toInt(), false)
        ctx.method_51433(mc.field_1772, text, textX, textY, color or 0xFF000000.toInt(), false)
    }

    private fun getInterpolatedPosition(
        entity: class_1297, 
        world: class_1937,
        snapshot: List<PacketQueue.IncomingEntry>
    ): class_243 {
        var pos = entity.method_73189()
        for (entry in snapshot) {
            val packet = entry.packet
            when (packet) {
                is class_2684 -> {
                    val receivedEntity = packet.method_11645(world)
                    if (receivedEntity != null && receivedEntity.method_5628() == entity.method_5628() && packet.method_22826()) {
                        val rx = packet.method_36150() / 4096.0
                        val ry = packet.method_36151() / 4096.0
                        val rz = packet.method_36152() / 4096.0
                        pos = class_243(pos.field_1352 + rx, pos.field_1351 + ry, pos.field_1350 + rz)
                    }
                }
                is class_2777 -> {
                    if (packet.comp_3237() == entity.method_5628()) {
                        pos = packet.comp_3238().comp_3148()
                    }
                }
            }
        }
        return pos
    }

    private fun projectToScreen(
        x: Double, y: Double, z: Double,
        screenW: Int, screenH: Int
    ): Pair<Float, Float>? {
        val mc = class_310.method_1551()
        val camera = mc.field_1773.method_19418()
        val look = camera.method_19335()
        val camPos = camera.method_71156()

        val dx = x - camPos.field_1352
        val dy = y - camPos.field_1351
        val dz = z - camPos.field_1350

        // Skip points behind or too close to the camera
        val clipDist = dx * look.x() + dy * look.y() + dz * look.z()
        if (clipDist <= 0.05) return null

        val ndc = mc.field_1773.method_70778(class_243(x, y, z))

        val sx = ((1.0 + ndc.field_1352) / 2.0 * screenW).toFloat()
        val sy = ((1.0 - ndc.field_1351) / 2.0 * screenH).toFloat()
        return Pair(sx, sy)
    }

    private fun drawDashedBox(ctx: class_332, x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        val dashLen = 4
        val gapLen = 3

        for (i in x1 until x2 step (dashLen + gapLen)) {
            val end = minOf(i + dashLen, x2)
            ctx.method_25294(i, y1, end, y1 + 1, color)
            ctx.method_25294(i, y2 - 1, end, y2, color)
        }
        
        for (i in y1 until y2 step (dashLen + gapLen)) {
            val end = minOf(i + dashLen, y2)
            ctx.method_25294(x1, i, x1 + 1, end, color)
            ctx.method_25294(x2 - 1, i, x2, end, color)
        }
    }
}
