package app.module

import app.module.Setting.ChoiceSetting
import net.minecraft.class_1297
import net.minecraft.class_2828
import net.minecraft.class_310

class CriticalsModule : Module("Criticals", "Makes every hit a critical hit", Category.COMBAT) {

    private val mode = register(ChoiceSetting("Mode", "Packet", listOf("Packet", "NoGround")))

    init {
        instance = this
    }

    companion object {
        private var instance: CriticalsModule? = null

        /**
         * Called at the head of every attack. In Packet mode, while on ground, sends a tiny hop
         * (up, then back down, both off ground) so the server counts the hit as a fall crit.
         */
        fun onAttack(target: class_1297) {
            val mod = instance ?: return
            if (!mod.enabled || mod.mode.value != "Packet") return
            val mc = class_310.method_1551()
            val player = mc.field_1724 ?: return
            if (!player.method_24828()) return
            val connection = mc.method_1562()?.method_48296() ?: return
            PacketQueue.bypassing = true
            try {
                for (offset in doubleArrayOf(0.0625, 0.0)) {
                    connection.method_10743(class_2828.class_2830(player.method_23317(), player.method_23318() + offset,
                        player.method_23321(), player.method_36454(), player.method_36455(), false, player.field_5976))
                }
            } finally { PacketQueue.bypassing = false }
        }

        fun isNoGroundActive(): Boolean = instance?.let { it.enabled && it.mode.value == "NoGround" } == true
    }
}
