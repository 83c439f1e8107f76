// Stand-in for Minecraft 1.21.11 Perspective (intermediary class_5498): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665,
    field_26666
}
