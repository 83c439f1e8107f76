// Stand-in for Minecraft 1.21.11 Particle (intermediary class_703): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_703 {
    public final class_638 world;
    public double x;
    public double y;
    public double z;
    public float scale = 1.0f;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_703 method_3087(float scale) {
        this.scale *= scale;
        return this;
    }
}
