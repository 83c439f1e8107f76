// Stand-in for Minecraft 1.21.11 ExplosionEmitterParticle (intermediary class_689): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_689 extends class_703 {
    public class_689(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
