// Stand-in for Minecraft 1.21.11 TitleScreen (intermediary class_442): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    protected void method_25426() {
        // Only Singleplayer is offered; the game's title screen also has Multiplayer, Options and
        // Quit buttons.
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"),
                b -> field_22787.method_1507(new net.minecraft.client.main.WorldSelectScreen()))
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 48, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, title, field_22789 / 2, field_22790 / 4, 0xFFFFFFFF);
        context.method_25303(field_22793, "Minecraft 1.21.11", 2, field_22790 - 10, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
