// Stand-in for Minecraft 1.21.11 StringVisitable (intermediary class_5348): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_5348 {
    String getString();
}
