// Stand-in for Minecraft 1.21.11 ChatHudLine (intermediary class_303): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// Only a type argument in RenlaTec.
public class class_303 {
    public static class class_7590 {
    }
}
