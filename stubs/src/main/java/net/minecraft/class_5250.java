// Stand-in for Minecraft 1.21.11 MutableText (intermediary class_5250): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_5250 implements class_2561 {
    public String text;

    public class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
