// Stand-in for Minecraft 1.21.11 ActionResult (intermediary class_1269): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_1269 {
    class_1269 field_5812 = () -> true;
    class_1269 field_5811 = () -> false;
    class_1269 field_5814 = () -> false;

    boolean method_23665();
}
