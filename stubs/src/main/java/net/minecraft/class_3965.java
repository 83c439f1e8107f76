// Stand-in for Minecraft 1.21.11 BlockHitResult (intermediary class_3965): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_2350 side;
    public class_2338 blockPos;
    public boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /**
     * Always BLOCK in this stub; Minecraft's version reports MISS for a hit marked as missed.
     */
    @Override
    public class_240 method_17783() {
        return class_240.field_1332;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 method_17780() {
        return side;
    }
}
