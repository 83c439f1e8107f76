// Stand-in for Minecraft 1.21.11 Hand (intermediary class_1268): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public enum class_1268 {
    field_5808,
    field_5810
}
