// Stand-in for Minecraft 1.21.11 ParticleEffect (intermediary class_2394): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_2394 {
}
