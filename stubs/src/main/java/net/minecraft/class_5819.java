// Stand-in for Minecraft 1.21.11 Random (intermediary class_5819): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    public Random random;

    public class_5819() {
        this.random = new Random();
    }

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
