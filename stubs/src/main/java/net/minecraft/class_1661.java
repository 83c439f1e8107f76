// Stand-in for Minecraft 1.21.11 PlayerInventory (intermediary class_1661): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.Arrays;

// Slots 0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand.
public class class_1661 {
    public class_1799[] stacks = new class_1799[41];
    public int field_7545;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= stacks.length || stacks[slot] == null) return class_1799.field_8037;
        return stacks[slot];
    }

    public int method_67532() {
        return field_7545;
    }

    public void method_61496(int slot) {
        if (slot >= 0 && slot < 9) field_7545 = slot;
    }
}
