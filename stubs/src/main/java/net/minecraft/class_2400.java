// Stand-in for Minecraft 1.21.11 SimpleParticleType (intermediary class_2400): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2400 implements class_2394 {
    public String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
