// Stand-in for Minecraft 1.21.11 DamageParticle (intermediary class_657): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_657 extends class_703 {
    public class_657(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
