// Stand-in for Minecraft 1.21.11 InputUtil (intermediary class_3675): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public static boolean method_15987(class_1041 window, int key) {
        // Without a GLFW window nothing can be pressed.
        if (window == null || window.method_4490() == 0L || key < 0) {
            return false;
        }
        return GLFW.glfwGetKey(window.method_4490(), key) == GLFW.GLFW_PRESS;
    }
}
