// Stand-in for Minecraft 1.21.11 EndCrystalEntityRenderState (intermediary class_10014): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_10014 extends class_10017 {
}
