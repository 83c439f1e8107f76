// Stand-in for Minecraft 1.21.11 LevelLoadingScreen (intermediary class_3928): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_3928 extends class_437 {
    // 0..1, set by the host while the world loads.
    public float progress;

    public class_3928() {
        super(class_2561.method_43470("Loading terrain..."));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        float p = Math.max(0f, Math.min(1f, progress));
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;
        context.method_27534(field_22793, class_2561.method_43470(title.getString() + " " + Math.round(p * 100) + "%"),
                centerX, centerY - 30, 0xFFFFFFFF);
        context.method_25294(centerX - 100, centerY - 10, centerX + 100, centerY - 4, 0xFF404040);
        context.method_25294(centerX - 100, centerY - 10, centerX - 100 + Math.round(200 * p), centerY - 4, 0xFF80E080);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
