// Stand-in for Minecraft 1.21.11 Items (intermediary class_1802): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8301 = new class_1792("end_crystal");
    public static final class_1792 field_8281 = new class_1747(class_2246.field_10540);
    public static final class_1792 field_8255 = new class_1792("shield");
    public static final class_1792 field_49814 = new class_1792("mace");
}
