// Stand-in for Minecraft 1.21.11 InGameHud (intermediary class_329): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_329 {
    public class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }
}
