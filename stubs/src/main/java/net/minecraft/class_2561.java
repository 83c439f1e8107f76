// Stand-in for Minecraft 1.21.11 Text (intermediary class_2561): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
