// Stand-in for Minecraft 1.21.11 Item (intermediary class_1792): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1792 {
    public String name;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
