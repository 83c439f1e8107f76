// Stand-in for Minecraft 1.21.11 PacketListener (intermediary class_2547): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_2547 {
}
