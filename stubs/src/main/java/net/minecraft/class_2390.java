// Stand-in for Minecraft 1.21.11 DustParticleEffect (intermediary class_2390): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2390 implements class_2394 {
    public int color;
    public float scale;

    public class_2390(int color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "dust{" + Integer.toHexString(color) + ", " + scale + "}";
    }
}
