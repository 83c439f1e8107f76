// Stand-in for Minecraft 1.21.11 AnimalEntity (intermediary class_1429): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }
}
