// Stand-in for Minecraft 1.21.11 RenderLayers (intermediary class_12249): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_12249 {
    private static final class_1921 LINES = new class_1921("lines");

    public static class_1921 method_76015() {
        return LINES;
    }
}
