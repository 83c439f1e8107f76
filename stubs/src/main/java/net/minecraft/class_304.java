// Stand-in for Minecraft 1.21.11 KeyBinding (intermediary class_304): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_304 {
    public String translationKey;
    public int code;
    public class_11900 category;
    // The host may set this for input that does not come from the GLFW window.
    public boolean pressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /**
     * The game's returns only its flag; this also polls GLFW.
     */
    public boolean method_1434() {
        if (pressed) {
            return true;
        }
        class_310 client = class_310.method_1551();
        return client != null && class_3675.method_15987(client.method_22683(), code);
    }

    public static class class_11900 {
        public final class_2960 id;

        public class_11900(class_2960 id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_11900 && ((class_11900) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
