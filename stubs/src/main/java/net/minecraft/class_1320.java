// Stand-in for Minecraft 1.21.11 EntityAttribute (intermediary class_1320): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1320 {
    public String name;
    public double defaultValue;

    public class_1320(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
