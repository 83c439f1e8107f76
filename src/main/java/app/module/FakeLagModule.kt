package app.module

import kotlin.jvm.Volatile
import kotlin.random.Random
import net.minecraft.class_1657
import net.minecraft.class_2596
import net.minecraft.class_2708
import net.minecraft.class_2743
import net.minecraft.class_2749
import net.minecraft.class_2797
import net.minecraft.class_310
import net.minecraft.class_7472

/**
 * FakeLag Logic:
 * - Outgoing packets are held in PacketQueue.outgoing in Constant mode, or in Dynamic mode
 *   while another living player is within Range.
 * - The hold duration is randomised between Delay Min and Delay Max ms.
 * - When the timer expires, ALL held packets are flushed.
 * - On disable, held packets are flushed immediately.
 */
class FakeLagModule : Module("FakeLag", "Hold outgoing packets to avoid being hit", Category.EXPLOIT) {

    val delayMin: Setting<Double> = register(Setting.DoubleSetting("Delay Min", 100.0, 1.0, 1000.0, 0))
    val delayMax: Setting<Double> = register(Setting.DoubleSetting("Delay Max", 500.0, 1.0, 1000.0, 0))
    val range: Setting<Double> = register(Setting.DoubleSetting("Range", 3.0, 1.0, 10.0, 1))
    val mode: Setting<String> = register(Setting.ChoiceSetting("Mode", "Dynamic", listOf("Constant", "Dynamic")))

    init { instance = this }

    override fun onEnable() {
        PacketQueue.clearOutgoing()
        flushAt = Long.MAX_VALUE
    }

    override fun onDisable() {
        flushHeld()
    }

    override fun onUpdate() {
        if (!enabled) return

        if (PacketQueue.outgoing.isEmpty()) return

        if (System.currentTimeMillis() >= flushAt) flushHeld()
    }

    companion object {
        @Volatile private var flushAt: Long = Long.MAX_VALUE
        private var instance: FakeLagModule? = null

        /** Sends every held packet and clears the flush deadline. */
        private fun flushHeld() {
            PacketQueue.flushOutgoing()
            flushAt = Long.MAX_VALUE
        }

        /**
         * Picks a new flush deadline using a random interval between delayMin and delayMax ms.
         * Called when a new packet is first added to an empty outgoing queue.
         */
        private fun scheduleFlush(mod: FakeLagModule) {
            val minDelay = mod.delayMin.value.toLong().coerceAtLeast(1L)
            val maxDelay = mod.delayMax.value.toLong().coerceAtLeast(minDelay)
            val delay = Random.nextLong(minDelay, maxDelay + 1)
            flushAt = System.currentTimeMillis() + delay
        }

        @JvmStatic
        fun onOutgoing(packet: class_2596<*>): Boolean {
            val mod = instance ?: return false
            if (!mod.enabled) return false
            if (PacketQueue.bypassing) return false
            val mc = class_310.method_1551()
            val player = mc.field_1724 ?: return false
            // Held packets are sent ahead of this one, so they reach the server in order.
            if (player.method_29504() || mc.field_1755 != null) { flushHeld(); return false }

            // never hold these
            if (packet is class_2797) return false
            if (packet is class_7472) return false

            // timer already expired? flush everything and let this packet through
            if (System.currentTimeMillis() >= flushAt) {
                flushHeld()
                return false
            }

            // check if we should be holding packets
            val shouldHold = when (mod.mode.value) {
                "Constant" -> true
                else -> { // Dynamic
                    val level = mc.field_1687 ?: return false
                    level.method_18112().any { entity ->
                        entity is class_1657 && entity !== player && entity.method_5805() &&
                            entity.method_5739(player) <= mod.range.value
                    }
                }
            }

            if (!shouldHold) { flushHeld(); return false }

            // schedule a random flush deadline when we start stacking first packets
            if (PacketQueue.outgoing.isEmpty()) scheduleFlush(mod)

            PacketQueue.addOutgoing(packet)
            return true
        }

        @JvmStatic
        fun onIncoming(packet: class_2596<*>) {
            val mod = instance ?: return
            if (!mod.enabled) return
            if (PacketQueue.outgoing.isEmpty()) return
            val player = class_310.method_1551().field_1724 ?: return
            val shouldFlush = when {
                packet is class_2708 -> true
                packet is class_2743 && packet.method_11818() == player.method_5628() -> true
                packet is class_2749 -> true
                else -> false
            }
            if (shouldFlush) flushHeld()
        }
    }
}
