// Stand-in for Minecraft 1.21.11 BlockState (intermediary class_2680): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block) {
        super(block);
    }

    @Override
    public String toString() {
        return "state{" + block + "}";
    }
}
