// Stand-in for Minecraft 1.21.11 AbstractTexture (intermediary class_1044): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
