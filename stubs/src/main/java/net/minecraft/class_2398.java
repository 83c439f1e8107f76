// Stand-in for Minecraft 1.21.11 ParticleTypes (intermediary class_2398): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11209 = new class_2400("damage_indicator");
    public static final class_2400 field_11207 = new class_2400("end_rod");
}
