// Stand-in for Minecraft 1.21.11 Click (intermediary class_11909): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// A mouse button event at GUI coordinates; button 0 is left, 1 right, 2 middle.
public final class class_11909 {
    private final double x;
    private final double y;
    private final int button;

    public class_11909(double x, double y, int button) {
        this.x = x;
        this.y = y;
        this.button = button;
    }

    public double comp_4798() {
        return x;
    }

    public double comp_4799() {
        return y;
    }

    public int method_74245() {
        return button;
    }
}
