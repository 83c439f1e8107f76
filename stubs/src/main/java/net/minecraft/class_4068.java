// Stand-in for Minecraft 1.21.11 Drawable (intermediary class_4068): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
