package app.module

import app.module.Setting.*
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_2596
import net.minecraft.class_2664
import net.minecraft.class_2743
import net.minecraft.class_310

class Velocity : Module(
    "Velocity",
    "Modify knockback received",
    Category.UTILITY
) {

    val mode = register(ChoiceSetting("Mode", "Normal", listOf("Normal", "Lag")))

    val horizontal = register(DoubleSetting("Horizontal", 0.0, 0.0, 200.0, 0).apply {
        showIf { mode.value == "Normal" }
    })

    val vertical = register(DoubleSetting("Vertical", 100.0, 0.0, 200.0, 0).apply {
        showIf { mode.value == "Normal" }
    })

    val ticks = register(DoubleSetting("Ticks", 1.0, 1.0, 10.0, 0).apply {
        showIf { mode.value == "Normal" }
    })

    val kiteMode = register(BooleanSetting("Kite Mode", false).apply {
        showIf { mode.value == "Normal" }
    })

    val kiteH = register(DoubleSetting("Kite H", 100.0, 0.0, 200.0, 0).apply {
        showIf { mode.value == "Normal" && kiteMode.value }
    })

    val kiteV = register(DoubleSetting("Kite V", 100.0, 0.0, 200.0, 0).apply {
        showIf { mode.value == "Normal" && kiteMode.value }
    })

    val alwaysKite = register(BooleanSetting("Always Kite", false).apply {
        showIf { mode.value == "Normal" && kiteMode.value }
    })

    val airDelay = register(DoubleSetting("Air Delay", 200.0, 0.0, 2000.0, 0).apply {
        showIf { mode.value == "Lag" }
    })

    val groundDelay = register(DoubleSetting("Ground Delay", 0.0, 0.0, 2000.0, 0).apply {
        showIf { mode.value == "Lag" }
    })

    val chance = register(DoubleSetting("Chance", 100.0, 0.0, 100.0, 0))
    val onlyTargeting = register(BooleanSetting("Only When Targeting", false))
    val waterCheck = register(BooleanSetting("Water Check", true))

    private data class PendingVel(val mv: class_243, val h: Double, val v: Double, var ticks: Int)

    private val pendingVelocities = ArrayDeque<PendingVel>()
    private val pendingLagPackets = ArrayDeque<Pair<class_2743, Long>>()
    private var pendingMotion: class_243? = null

    companion object {
        private var instance: Velocity? = null

        @JvmStatic
        fun onIncoming(packet: class_2596<*>): Boolean {
            val m = instance ?: return false
            if (!m.enabled) return false

            if (packet is class_2664) {
                // Only Normal mode scales the push; Lag mode leaves it as the server sent it.
                if (m.mode.value == "Normal") packet.comp_2884().ifPresent { motion ->
                    if (motion.field_1352 != 0.0 || motion.field_1351 != 0.0 || motion.field_1350 != 0.0) {
                        m.pendingMotion = motion
                    }
                }
                return false
            }

            if (packet !is class_2743) return false

            val mc = class_310.method_1551()
            val player = mc.field_1724 ?: return false
            if (packet.method_11818() != player.method_5628()) return false

            if (m.chance.value < 100.0 && Math.random() * 100.0 > m.chance.value) return false

            if (m.onlyTargeting.value) {
                val killAura = ModuleManager.getModule("KillAura") as? KillAura
                if (killAura == null || !killAura.enabled || killAura.currentTarget == null) return false
            }

            if (m.waterCheck.value && (player.method_5799() || player.method_5771())) return false

            return when (m.mode.value) {
                "Normal" -> { m.handleVelocity(packet); true }
                "Lag" -> { m.pendingLagPackets.addLast(Pair(packet, System.currentTimeMillis())); true }
                else -> false
            }
        }
    }

    override fun onDisable() {
        // Held knockback is applied now, not dropped.
        class_310.method_1551().method_1562()?.let { handler ->
            PacketQueue.bypassing = true
            try { for ((packet, _) in pendingLagPackets) packet.method_65081(handler) } finally { PacketQueue.bypassing = false }
        }
        pendingVelocities.clear()
        pendingLagPackets.clear()
        pendingMotion = null
    }

    private fun handleVelocity(packet: class_2743) {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val motion = packet.method_73085()

        val useKite = kiteMode.value && (alwaysKite.value || player.field_6235 > 0)
        val h = if (useKite) kiteH.value / 100.0 else horizontal.value / 100.0
        val v = if (useKite) kiteV.value / 100.0 else vertical.value / 100.0

        val t = ticks.value.toInt()
        if (t <= 1) {
            applyVelocity(player, motion, h, v)
        } else {
            pendingVelocities.addLast(PendingVel(motion, h, v, t))
        }
    }

    private fun applyVelocity(player: class_1657, motion: class_243, h: Double, v: Double) {
        player.method_18800(motion.field_1352 * h, motion.field_1351 * v, motion.field_1350 * h)
        player.field_6037 = true
    }

    override fun onUpdate() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val netHandler = mc.method_1562() ?: return

        val iterator = pendingVelocities.iterator()
        while (iterator.hasNext()) {
            val pv = iterator.next()
            pv.ticks--
            if (pv.ticks <= 0) {
                applyVelocity(player, pv.mv, pv.h, pv.v)
                iterator.remove()
            }
        }

        // The explosion push is already in the player's velocity, so only the scaled difference is added.
        pendingMotion?.let { p ->
            pendingMotion = null
            val useKite = kiteMode.value && (alwaysKite.value || player.field_6235 > 0)
            val h = if (useKite) kiteH.value / 100.0 else horizontal.value / 100.0
            val v = if (useKite) kiteV.value / 100.0 else vertical.value / 100.0
            player.method_18800(
                player.method_18798().field_1352 + p.field_1352 * (h - 1.0),
                player.method_18798().field_1351 + p.field_1351 * (v - 1.0),
                player.method_18798().field_1350 + p.field_1350 * (h - 1.0)
            )
            player.field_6037 = true
        }

        // Replays held velocity packets once they are older than the configured delay.
        if (pendingLagPackets.isNotEmpty()) {
            val delay = if (player.method_24828()) groundDelay.value.toLong() else airDelay.value.toLong()
            val cutoff = System.currentTimeMillis() - delay
            PacketQueue.bypassing = true
            try {
                val iterator = pendingLagPackets.iterator()
                while (iterator.hasNext()) {
                    val (packet, time) = iterator.next()
                    if (time <= cutoff) {
                        packet.method_65081(netHandler)
                        iterator.remove()
                    } else break
                }
            } finally {
                PacketQueue.bypassing = false
            }
        }
    }

    init {
        instance = this
    }
}
