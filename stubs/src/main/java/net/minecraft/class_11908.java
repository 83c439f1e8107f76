// Stand-in for Minecraft 1.21.11 KeyInput (intermediary class_11908): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// A key press: GLFW key code, scancode and modifier bits.
public final class class_11908 {
    private final int key;
    public final int scancode;
    public final int modifiers;

    public class_11908(int key, int scancode, int modifiers) {
        this.key = key;
        this.scancode = scancode;
        this.modifiers = modifiers;
    }

    public int comp_4795() {
        return key;
    }
}
