// Stand-in for Minecraft 1.21.11 EquipmentSlot (intermediary class_1304): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// Only the four armour slots; hands are read through class_1309.method_5998.
public enum class_1304 {
    field_6166,
    field_6172,
    field_6174,
    field_6169
}
