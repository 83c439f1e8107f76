// Stand-in for Minecraft 1.21.11 LivingEntityRenderState (intermediary class_10042): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_10042 extends class_10017 {
}
