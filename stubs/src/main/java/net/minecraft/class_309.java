// Stand-in for Minecraft 1.21.11 Keyboard (intermediary class_309): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    public final class_310 client;
    public String clipboard = "";

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1455(String text) {
        clipboard = text;
        long handle = client.method_22683().method_4490();
        if (handle != 0L) {
            GLFW.glfwSetClipboardString(handle, text);
        }
    }
}
