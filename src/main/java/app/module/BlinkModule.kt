package app.module

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext
import net.minecraft.class_12249
import net.minecraft.class_243
import net.minecraft.class_2547
import net.minecraft.class_2596
import net.minecraft.class_2661
import net.minecraft.class_2708
import net.minecraft.class_2827
import net.minecraft.class_2828
import net.minecraft.class_310
import net.minecraft.class_332

class BlinkModule : Module("Blink", "Choke packets to teleport in place", Category.UTILITY) {

    companion object {
        const val MAX_TRAIL_LENGTH = 60
        const val TRAIL_SAMPLE_INTERVAL = 2

        private var instance: BlinkModule? = null

        @JvmStatic
        fun onOutgoing(packet: class_2596<*>): Boolean {
            val m = instance ?: return false
            if (!m.enabled || PacketQueue.bypassing) return false
            if (packet is class_2827) return false
            // Type: Movement Only — only queue movement packets, let everything else through
            if (m.type.value == "Movement Only" && packet !is class_2828) return false
            m.outQueue.addLast(packet)
            // Auto Send - flush when threshold of movement packets reached
            if (m.autoSend.value) {
                val moveCount = m.outQueue.count { it is class_2828 }
                if (moveCount >= m.sendThreshold.value.toInt()) {
                    m.flush()
                }
            }
            return true // cancel the outgoing packet
        }

        @JvmStatic
        fun onIncoming(packet: class_2596<*>): Boolean {
            val m = instance ?: return false
            if (!m.enabled || PacketQueue.bypassing) return false
            // Flush on these server packets and let them through
            if (packet is class_2708 || packet is class_2661) {
                m.flush()
                return false
            }
            // Only queue incoming when Bi-directional; Outgoing Only lets them through
            if (m.direction.value != "Bi-directional") return false
            m.inQueue.addLast(packet)
            return true // cancel the incoming packet
        }

        @JvmStatic
        fun onWorldExit() {
            val m = instance ?: return
            m.outQueue.clear()
            m.inQueue.clear()
            m.anchorPos = null
            m.trail.clear()
        }
    }

    val direction = register(Setting.ChoiceSetting("Direction", "Outgoing Only", listOf("Outgoing Only", "Bi-directional")))
    val type = register(Setting.ChoiceSetting("Type", "All", listOf("All", "Movement Only")))
    val breadcrumbs = register(Setting.BooleanSetting("Breadcrumbs", true))
    val spawnFake = register(Setting.BooleanSetting("Spawn Fake", false))
    val autoSend = register(Setting.BooleanSetting("Auto Send", false))
    val sendThreshold = register(Setting.DoubleSetting("Send Threshold", 20.0, 1.0, 200.0, 0).apply { showIf { autoSend.value } })

    init {
        instance = this
    }

    val outQueue = ArrayDeque<class_2596<*>>()
    val inQueue = ArrayDeque<class_2596<*>>()
    private var anchorPos: class_243? = null
    private val trail = ArrayDeque<class_243>()
    private var tickCounter = 0

    override fun onEnable() {
        outQueue.clear()
        inQueue.clear()
        trail.clear()
        tickCounter = 0
        anchorPos = class_310.method_1551().field_1724?.method_73189()
        class_310.method_1551().field_1724?.let { trail.addLast(it.method_73189()) }
    }

    override fun onDisable() {
        flush()
        anchorPos = null
        trail.clear()
    }

    fun flush() {
        val mc = class_310.method_1551()
        val conn = mc.method_1562()?.method_48296() ?: run { outQueue.clear(); inQueue.clear(); return }
        PacketQueue.bypassing = true
        try {
            while (outQueue.isNotEmpty()) {
                conn.method_10743(outQueue.removeFirst())
            }
        } finally { PacketQueue.bypassing = false }

        val handler = mc.method_1562() ?: run { inQueue.clear(); return }
        PacketQueue.bypassing = true
        try {
            while (inQueue.isNotEmpty()) {
                val pkt = inQueue.removeFirst()
                @Suppress("UNCHECKED_CAST")
                (pkt as class_2596<class_2547>).method_65081(handler)
            }
        } finally { PacketQueue.bypassing = false }
    }

    override fun onUpdate() {
        if (!breadcrumbs.value) return
        val player = class_310.method_1551().field_1724 ?: return
        tickCounter++
        if (tickCounter >= TRAIL_SAMPLE_INTERVAL) {
            tickCounter = 0
            val pos = player.method_73189()
            val last = trail.lastOrNull()
            if (last == null || pos.method_1025(last) > 0.01) {
                trail.addLast(pos)
                if (trail.size > MAX_TRAIL_LENGTH) trail.removeFirst()
            }
        }
    }

    fun renderWorldTrail(context: WorldRenderContext) {
        if (!breadcrumbs.value || trail.size < 2) return
        val consumer = context.consumers().method_73477(class_12249.method_76015())
        val pose = context.matrices()
        val cam = class_310.method_1551().field_1773.method_19418().method_71156()

        pose.method_22903()
        pose.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350)

        val mat = pose.method_23760().method_23761()
        val size = trail.size
        val points = trail.toList()
        for (i in 1 until size) {
            val from = points[i - 1]
            val to = points[i]
            // Colour each segment by its position along the trail
            val frac = i.toFloat() / size
            val col = ThemeManager.themeColor(frac)
            val r = (col shr 16) and 0xFF
            val g = (col shr 8) and 0xFF
            val b = col and 0xFF
            val a = 217 // ~0.85 opacity

            val dx = (to.field_1352 - from.field_1352).toFloat()
            val dy = (to.field_1351 - from.field_1351).toFloat()
            val dz = (to.field_1350 - from.field_1350).toFloat()
            val len = kotlin.math.sqrt(dx * dx + dy * dy + dz * dz).coerceAtLeast(0.0001f)
            val nx = dx / len; val ny = dy / len; val nz = dz / len

            consumer.method_22918(mat, from.field_1352.toFloat(), (from.field_1351 + 0.05).toFloat(), from.field_1350.toFloat()).method_1336(r, g, b, a).method_22914(nx, ny, nz).method_75298(2f)
            consumer.method_22918(mat, to.field_1352.toFloat(), (to.field_1351 + 0.05).toFloat(), to.field_1350.toFloat()).method_1336(r, g, b, a).method_22914(nx, ny, nz).method_75298(2f)
        }

        pose.method_22909()
    }

    fun renderIndicator(ctx: class_332) {
        val anchor = anchorPos ?: return
        val mc = class_310.method_1551()
        val sw = mc.method_22683().method_4486()
        val sh = mc.method_22683().method_4502()
        val accent = ThemeManager.primaryColor
        val accentDim = ThemeManager.accentColor

        // Project anchor position to screen
        val screen = projectToScreen(anchor.field_1352, anchor.field_1351 + 0.9, anchor.field_1350, sw, sh) ?: return
        val sx = screen.first.toInt()
        val sy = screen.second.toInt()

        // Small + crosshair
        ctx.method_25294(sx - 5, sy - 1, sx + 6, sy + 2, accent)
        ctx.method_25294(sx - 1, sy - 5, sx + 2, sy + 6, accent)

        val font = mc.field_1772
        val label = "Start"
        ctx.method_51433(font, label, sx - font.method_1727(label) / 2, sy - 16, accent, false)
        val ps = outQueue.size
        if (ps > 0) {
            val packetLabel = "${ps}pkt"
            ctx.method_51433(font, packetLabel, sx - font.method_1727(packetLabel) / 2, sy - 7, accentDim, false)
        }
    }

    private fun projectToScreen(wx: Double, wy: Double, wz: Double, sw: Int, sh: Int): Pair<Float, Float>? {
        val mc = class_310.method_1551()
        val camera = mc.field_1773.method_19418()
        val camPos = camera.method_71156()
        val lookVec = camera.method_19335()

        val dx = wx - camPos.field_1352
        val dy = wy - camPos.field_1351
        val dz = wz - camPos.field_1350

        // Check if behind camera
        val dot = dx * lookVec.x() + dy * lookVec.y() + dz * lookVec.z()
        if (dot <= 0.05) return null

        // Project the world position to normalized screen coordinates
        val worldPos = class_243(wx, wy, wz)
        val screenPos = mc.field_1773.method_70778(worldPos)

        val screenX = ((1.0 + screenPos.field_1352) / 2.0 * sw).toFloat()
        val screenY = ((1.0 - screenPos.field_1351) / 2.0 * sh).toFloat()

        // Reject points far outside the screen
        if (screenX < -200 || screenX > sw + 200 || screenY < -200 || screenY > sh + 200) return null

        return Pair(screenX, screenY)
    }
}
