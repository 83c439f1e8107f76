// Stand-in for Minecraft 1.21.11 Packet (intermediary class_2596): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_65081(T listener);
}
