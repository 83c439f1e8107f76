// Stand-in for Minecraft 1.21.11 HealthUpdateS2CPacket (intermediary class_2749): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2749 implements class_2596<class_2602> {
    public float health;

    public class_2749(float health) {
        this.health = health;
    }

    public float method_11833() {
        return health;
    }

    @Override
    public void method_65081(class_2602 listener) {
        listener.onHealthUpdate(this);
    }
}
