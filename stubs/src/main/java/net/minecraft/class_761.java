// Stand-in for Minecraft 1.21.11 WorldRenderer (intermediary class_761): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// There are no chunk meshes to rebuild; reloads are only counted.
public class class_761 {
    public int reloadCount;

    public void method_3279() {
        reloadCount++;
    }
}
