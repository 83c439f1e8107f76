// Stand-in for Minecraft 1.21.11 StatusEffectInstance (intermediary class_1293): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1293 {
    public class_6880<class_1291> effect;
    public int duration;
    public int amplifier;
    public boolean ambient;
    public boolean visible;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    public int method_5578() {
        return amplifier;
    }

    public int method_5584() {
        return duration;
    }
}
