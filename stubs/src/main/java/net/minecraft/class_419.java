// Stand-in for Minecraft 1.21.11 DisconnectedScreen (intermediary class_419): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_419 extends class_437 {
    private final class_437 field_2456;
    public final class_2561 reason;
    public class_4185 backButton;

    public class_419(class_437 parent, class_2561 title, class_2561 reason) {
        super(title);
        this.field_2456 = parent;
        this.reason = reason;
    }

    @Override
    protected void method_25426() {
        backButton = method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
                button -> field_22787.method_1507(field_2456)).method_46434(0, 0, 200, 20).method_46431());
        method_48640();
    }

    @Override
    protected void method_48640() {
        if (backButton != null) {
            backButton.method_48229(field_22789 / 2 - 100, field_22790 / 2 + 20);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, title, field_22789 / 2, field_22790 / 2 - 40, 0xFFAAAAAA);
        // The reason is drawn as one unwrapped line; the game's screen wraps long reasons over
        // several lines.
        context.method_27534(field_22793, reason, field_22789 / 2, field_22790 / 2 - 15, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
