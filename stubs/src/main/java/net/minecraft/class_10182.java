// Stand-in for Minecraft 1.21.11 PlayerPosition (intermediary class_10182): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// Only the position component is kept.
public record class_10182(class_243 comp_3148) {
}
