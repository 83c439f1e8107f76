// Stand-in for Minecraft 1.21.11 AbstractClientPlayerEntity (intermediary class_742): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_638 world, String name) {
        super(world, name);
    }
}
