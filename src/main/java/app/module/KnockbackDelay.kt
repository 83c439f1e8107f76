package app.module

import app.module.Setting.*
import net.minecraft.class_2596
import net.minecraft.class_2743
import net.minecraft.class_2824
import net.minecraft.class_310

class KnockbackDelay : Module(
	name        = "KnockbackDelay",
	description = "Delay your own knockback after attacking, as if you were lagging",
	category    = Category.COMBAT,
) {
	val delay: Setting<Double> = register(DoubleSetting(
		name = "Delay",
		value = 150.0,
		min = 0.0,
		max = 2000.0,
		precision = 0,
	))

	init {
		@Suppress("kotlin:S2445")
		instance = this
	}

	override fun onUpdate() {
		flushExpired()
	}

	override fun onDisable() {
		flushAll()
	}

	private fun flushExpired() {
		if (delayedPackets.isEmpty()) return
		val now = System.currentTimeMillis()
		val conn = class_310.method_1551().method_1562() ?: return
		PacketQueue.bypassing = true
		val iter = delayedPackets.iterator()
		while (iter.hasNext()) {
			val (pkt, timestamp) = iter.next()
			if (now - timestamp < delay.value.toLong()) break
			pkt.method_65081(conn)
			iter.remove()
		}
		PacketQueue.bypassing = false
	}

	private fun flushAll() {
		if (delayedPackets.isEmpty()) return
		val conn = class_310.method_1551().method_1562()
		PacketQueue.bypassing = true
		if (conn != null) {
			for ((pkt, _) in delayedPackets) {
				pkt.method_65081(conn)
			}
		}
		delayedPackets.clear()
		PacketQueue.bypassing = false
	}

	companion object {
		private var instance: KnockbackDelay? = null
		@Volatile private var hitTimeMs = 0L

		private val delayedPackets = ArrayDeque<Pair<class_2743, Long>>()

		@JvmStatic
		fun onOutgoing(packet: class_2596<*>) {
			val mod = instance ?: return
			if (!mod.enabled) return
			if (packet !is class_2824) return
			hitTimeMs = System.currentTimeMillis()
		}

		/**
		 * Returns true when the velocity packet was queued instead of being handled now.
		 */
		@JvmStatic
		fun onIncoming(packet: class_2596<*>): Boolean {
			val mod = instance ?: return false
			if (!mod.enabled) return false
			if (PacketQueue.bypassing) return false
			if (packet !is class_2743) return false

			val player = class_310.method_1551().field_1724 ?: return false
			if (packet.method_11818() != player.method_5628()) return false

			if (System.currentTimeMillis() - hitTimeMs > mod.delay.value.toLong() + 500L) return false

			delayedPackets.add(Pair(packet, System.currentTimeMillis()))
			return true
		}
	}
}
