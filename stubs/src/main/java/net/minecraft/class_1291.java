// Stand-in for Minecraft 1.21.11 StatusEffect (intermediary class_1291): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1291 {
    public String name;

    public class_1291(String name) {
        this.name = name;
    }

    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
