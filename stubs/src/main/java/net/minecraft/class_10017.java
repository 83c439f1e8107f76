// Stand-in for Minecraft 1.21.11 EntityRenderState (intermediary class_10017): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_10017 {
    // ARGB outline (glow) colour; 0 means no outline.
    public int field_61821;
}
