// Stand-in for the game's world selection screen (part of the host, not the game's code): the title screen's
// Singleplayer button opens it; its list holds the one local world, and Play Selected World joins it.
package net.minecraft.client.main;

import net.minecraft.*;

public class WorldSelectScreen extends class_437 {
    public WorldSelectScreen() {
        super(class_2561.method_43470("Select World"));
    }

    @Override
    protected void method_25426() {
        class_350<String> worlds = new class_350<>(field_22787, 300, field_22790 - 110, 40, 28) {
            @Override
            protected void renderEntry(class_332 context, String entry, int index, int x, int y, int width, int height,
                                       int mouseX, int mouseY, boolean hovered) {
                context.method_25303(field_22793, entry, x + 4, y + 4, 0xFFFFFFFF);
                context.method_25303(field_22793, "Flat stone floor, a few mobs and ores", x + 4, y + 15, 0xFF909090);
            }
        };
        worlds.method_48229((field_22789 - 300) / 2, 40);
        // Fixed entry and preselected, unlike the game's own world list, which reads saved worlds
        // from disk.
        worlds.entries.add("Local World");
        worlds.selected = worlds.entries.get(0);
        method_37063(worlds);
        method_37063(class_4185.method_46430(class_2561.method_43470("Play Selected World"), b -> Main.beginJoin())
                .method_46434(field_22789 / 2 - 154, field_22790 - 52, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> field_22787.method_1507(new class_442()))
                .method_46434(field_22789 / 2 + 4, field_22790 - 52, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, title, field_22789 / 2, 20, 0xFFFFFFFF);
    }
}
