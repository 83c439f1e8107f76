// Stand-in for Minecraft 1.21.11 Blocks (intermediary class_2246): not the game's code; only the members RenlaTec uses.
package net.minecraft;

/**
 * Each block here is a plain class_2248 with default settings. The real air block and ores use
 * their own block subclasses.
 */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10540 = new class_2248("obsidian");
    public static final class_2248 field_9987 = new class_2248("bedrock");

    public static final class_2248 field_10418 = new class_2248("coal_ore");
    public static final class_2248 field_29219 = new class_2248("deepslate_coal_ore");
    public static final class_2248 field_10212 = new class_2248("iron_ore");
    public static final class_2248 field_29027 = new class_2248("deepslate_iron_ore");
    public static final class_2248 field_27120 = new class_2248("copper_ore");
    public static final class_2248 field_29221 = new class_2248("deepslate_copper_ore");
    public static final class_2248 field_10571 = new class_2248("gold_ore");
    public static final class_2248 field_29026 = new class_2248("deepslate_gold_ore");
    public static final class_2248 field_23077 = new class_2248("nether_gold_ore");
    public static final class_2248 field_10090 = new class_2248("lapis_ore");
    public static final class_2248 field_29028 = new class_2248("deepslate_lapis_ore");
    public static final class_2248 field_10080 = new class_2248("redstone_ore");
    public static final class_2248 field_29030 = new class_2248("deepslate_redstone_ore");
    public static final class_2248 field_10013 = new class_2248("emerald_ore");
    public static final class_2248 field_29220 = new class_2248("deepslate_emerald_ore");
    public static final class_2248 field_10442 = new class_2248("diamond_ore");
    public static final class_2248 field_29029 = new class_2248("deepslate_diamond_ore");
    public static final class_2248 field_22109 = new class_2248("ancient_debris");
    public static final class_2248 field_10213 = new class_2248("nether_quartz_ore");
}
