// Stand-in for Minecraft 1.21.11 CameraRenderState (intermediary class_12075): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// A type only.
public class class_12075 {
}
