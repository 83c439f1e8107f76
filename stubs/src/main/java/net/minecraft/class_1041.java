// Stand-in for Minecraft 1.21.11 Window (intermediary class_1041): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1041 {
    // A real GLFW window handle, set by the host; 0 means no window.
    public long handle;
    public int scaledWidth = 960;
    public int scaledHeight = 540;
    public int scaleFactor = 1;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4495() {
        return scaleFactor;
    }
}
