package app.module

import kotlin.collections.ArrayDeque

import net.minecraft.class_2547
import net.minecraft.class_2596
import net.minecraft.class_310

object PacketQueue {
    val outgoing = ArrayDeque<class_2596<*>>()
    val incoming = ArrayDeque<IncomingEntry>()

    @Volatile var bypassing = false
    var outgoingStartTime: Long? = null

    data class IncomingEntry(val packet: class_2596<*>, val time: Long)

    fun addOutgoing(packet: class_2596<*>) {
        if (outgoing.isEmpty()) outgoingStartTime = System.currentTimeMillis()
        outgoing.addLast(packet)
    }

    fun flushOutgoing() {
        if (outgoing.isEmpty()) return
        val handler = class_310.method_1551().method_1562()
        val connection = handler?.method_48296() ?: run {
            outgoing.clear()
            outgoingStartTime = null
            return
        }
        bypassing = true
        try { while (outgoing.isNotEmpty()) connection.method_10743(outgoing.removeFirst()) }
        finally { bypassing = false; outgoingStartTime = null }
    }

    fun clearOutgoing() {
        outgoing.clear()
        outgoingStartTime = null
    }

    fun addIncoming(packet: class_2596<*>) {
        incoming.addLast(IncomingEntry(packet, System.currentTimeMillis()))
    }

    fun flushIncoming() {
        if (incoming.isEmpty()) return
        val handler = class_310.method_1551().method_1562() ?: run { incoming.clear(); return }
        bypassing = true
        try {
            while (incoming.isNotEmpty()) {
                val entry = incoming.removeFirst()
                @Suppress("UNCHECKED_CAST")
                (entry.packet as class_2596<class_2547>).method_65081(handler)
            }
        } finally { bypassing = false }
    }

    fun flushIncomingOlderThan(delayMs: Long) {
        if (incoming.isEmpty()) return
        val handler = class_310.method_1551().method_1562() ?: run { incoming.clear(); return }
        val cutoff = System.currentTimeMillis() - delayMs
        bypassing = true
        try {
            val iter = incoming.iterator()
            while (iter.hasNext()) {
                val entry = iter.next()
                if (entry.time <= cutoff) {
                    @Suppress("UNCHECKED_CAST")
                    (entry.packet as class_2596<class_2547>).method_65081(handler)
                    iter.remove()
                } else break
            }
        } finally { bypassing = false }
    }

    fun clearIncoming() {
        incoming.clear()
    }
}
