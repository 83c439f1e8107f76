// Stand-in for Minecraft 1.21.11 SplashOverlay (intermediary class_425): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.function.IntSupplier;

// The resource-loading overlay: brand-coloured background and a progress bar fed by class_4011.
public class class_425 implements class_4068 {
    public static final IntSupplier field_25041 = () -> class_9848.method_61324(255, 239, 50, 61);
    public final class_310 client;
    public final class_4011 reload;

    public class_425(class_310 client, class_4011 reload) {
        this.client = client;
        this.reload = reload;
    }

    /**
     * Draws no logo and never fades out or removes itself, unlike Minecraft's overlay once the
     * reload is done.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int width = context.method_51421();
        int height = context.method_51443();
        int background = field_25041.getAsInt();
        context.method_25294(0, 0, width, height, background);
        float progress = Math.max(0f, Math.min(1f, reload.method_18229()));
        int x1 = width / 4;
        int x2 = width * 3 / 4;
        int y1 = height * 3 / 4;
        context.method_25294(x1 - 1, y1 - 1, x2 + 1, y1 + 9, 0xFFFFFFFF);
        context.method_25294(x1, y1, x2, y1 + 8, background);
        context.method_25294(x1 + 1, y1 + 1, x1 + 1 + Math.round((x2 - x1 - 2) * progress), y1 + 7, 0xFFFFFFFF);
    }
}
