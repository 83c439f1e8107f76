// Stand-in for Minecraft 1.21.11 StatusEffects (intermediary class_1294): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5925 = new class_6880<>(new class_1291("Night Vision"));
}
