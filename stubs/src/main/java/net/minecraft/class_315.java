// Stand-in for Minecraft 1.21.11 GameOptions (intermediary class_315): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT =
            new class_304.class_11900(class_2960.method_60656("movement"));

    public class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, MOVEMENT);

    public class_7172<Double> gamma = new class_7172<>(0.5);

    public class_7172<Double> method_42473() {
        return gamma;
    }
}
