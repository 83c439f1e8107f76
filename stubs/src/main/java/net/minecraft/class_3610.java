// Stand-in for Minecraft 1.21.11 FluidState (intermediary class_3610): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_3610 {
    public boolean empty;

    public class_3610(boolean empty) {
        this.empty = empty;
    }

    public boolean method_15769() {
        return empty;
    }
}
