// Stand-in for Minecraft 1.21.11 EntityAttributes (intermediary class_5134): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_47759 =
            new class_6880<>(new class_1320("entity_interaction_range", 3.0));
}
