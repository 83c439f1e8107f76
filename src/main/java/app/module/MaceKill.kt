package app.module

import app.module.Setting.DoubleSetting
import net.minecraft.class_1268
import net.minecraft.class_1309
import net.minecraft.class_1802
import net.minecraft.class_2828
import net.minecraft.class_2868
import net.minecraft.class_310

class MaceKill : Module("MaceKill", "Smashes targets with a mace from a spoofed fall", Category.COMBAT) {

    private val jumpHeight = register(DoubleSetting("Jump Height", 4.0, 1.0, 10.0, 1))
    private val fakeHeight = register(DoubleSetting("Fake Height", 20.0, 5.0, 50.0, 1))

    /**
     * Called by KillAura in place of its own attack. Switches to a hotbar mace, climbs to Fake
     * Height in off-ground steps of at most Jump Height, drops back to the real position so the
     * server counts the whole climb as fall distance, attacks, then restores the slot.
     * A profile with MaceKill enabled supplies its own heights.
     */
    fun triggerFor(target: class_1309) {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val handler = mc.method_1562() ?: return
        val connection = handler.method_48296() ?: return
        val tp = TargetManager.get(target.method_5845())?.takeIf { it.macekillEnabled }
        val step = (tp?.mkJumpHeight ?: jumpHeight.value).coerceAtLeast(0.5)
        val height = tp?.mkFakeHeight ?: fakeHeight.value

        // Null when already held.
        val inventory = player.method_31548()
        val previousSlot = inventory.method_67532()
        val maceSlot = (0..8).firstOrNull { inventory.method_5438(it).method_7909() == class_1802.field_49814 }
            ?.takeIf { it != previousSlot }
        if (maceSlot != null) {
            inventory.method_61496(maceSlot)
            handler.method_52787(class_2868(maceSlot))
        }

        val x = player.method_23317()
        val y = player.method_23318()
        val z = player.method_23321()
        PacketQueue.bypassing = true
        try {
            var h = 0.0
            while (h < height) {
                h = (h + step).coerceAtMost(height)
                connection.method_10743(class_2828.class_2830(x, y + h, z,
                    player.method_36454(), player.method_36455(), false, player.field_5976))
            }
            connection.method_10743(class_2828.class_2830(x, y, z,
                player.method_36454(), player.method_36455(), false, player.field_5976))
        } finally { PacketQueue.bypassing = false }

        mc.field_1761?.method_2918(player, target)
        player.method_6104(class_1268.field_5808)

        if (maceSlot != null) {
            inventory.method_61496(previousSlot)
            handler.method_52787(class_2868(previousSlot))
        }
    }
}
