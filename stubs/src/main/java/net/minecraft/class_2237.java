// Stand-in for Minecraft 1.21.11 BlockWithEntity (intermediary class_2237): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2237 extends class_2248 {
    public class_2237(String name) {
        super(name);
    }
}
