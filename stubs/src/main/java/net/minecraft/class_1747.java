// Stand-in for Minecraft 1.21.11 BlockItem (intermediary class_1747): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_2248 block;

    public class_1747(class_2248 block) {
        super(block.name);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }
}
