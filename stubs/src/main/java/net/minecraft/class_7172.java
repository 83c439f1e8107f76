// Stand-in for Minecraft 1.21.11 SimpleOption (intermediary class_7172): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_7172<T> {
    public T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    /**
     * No validation or change callback runs, unlike the game's option.
     */
    public void method_41748(T value) {
        this.value = value;
    }
}
