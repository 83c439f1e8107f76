// Stand-in for Minecraft 1.21.11 MinecraftClient (intermediary class_310): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_315 field_1690 = new class_315();
    public class_1297 field_1692;
    public class_239 field_1765;
    public class_761 field_1769 = new class_761();
    public class_327 field_1772 = new class_327();
    public class_757 field_1773 = new class_757(this);
    public class_309 field_1774 = new class_309(this);
    public class_329 field_1705 = new class_329();

    // Plain state the host program sets.
    public class_1041 window = new class_1041();
    public class_1060 textureManager = new class_1060();
    public class_702 particleManager = new class_702();
    public class_634 networkHandler;
    public boolean paused;
    public int currentFps;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    /**
     * Passing null here only clears the current screen, unlike the game, which opens the title
     * screen instead when no world is loaded.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) {
            old.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(window.method_4486(), window.method_4502());
        }
    }

    public boolean method_1493() {
        return paused;
    }

    public int method_47599() {
        return currentFps;
    }

    public boolean method_29043() {
        return true;
    }
}
