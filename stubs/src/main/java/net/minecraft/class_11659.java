// Stand-in for Minecraft 1.21.11 OrderedRenderCommandQueue (intermediary class_11659): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// A type only: there is no 3D renderer to queue commands for.
public interface class_11659 {
}
