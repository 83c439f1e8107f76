// Stand-in for Minecraft 1.21.11 RegistryEntry (intermediary class_6880): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_6880<T> {
    public T value;

    public class_6880(T value) {
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    @Override
    public String toString() {
        return "entry{" + value + "}";
    }
}
