// Stand-in for Minecraft 1.21.11 HostileEntity (intermediary class_1588): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }
}
