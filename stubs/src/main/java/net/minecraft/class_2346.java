// Stand-in for Minecraft 1.21.11 FallingBlock (intermediary class_2346): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2346 extends class_2248 {
    public class_2346(String name) {
        super(name);
    }
}
