// Stand-in for Minecraft 1.21.11 Block (intermediary class_2248): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2248 extends class_4970 {
    public String name;
    public float slipperiness = 0.6f;
    public float velocityMultiplier = 1.0f;
    public float jumpVelocityMultiplier = 1.0f;
    public int luminance;
    public class_3610 fluidState = new class_3610(true);
    public class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public float method_9499() {
        return slipperiness;
    }

    public float method_23349() {
        return velocityMultiplier;
    }

    public float method_23350() {
        return jumpVelocityMultiplier;
    }

    // shouldDrawSide: a face is drawn when the neighbouring block is air.
    public static boolean method_9607(class_2680 state, class_2680 neighbor, class_2350 side) {
        // Even glass hides a face here, while the game draws through it.
        return neighbor.method_26215();
    }

    @Override
    public String toString() {
        return name;
    }
}
