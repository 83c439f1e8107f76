// Stand-in for Minecraft 1.21.11 EntityVelocityUpdateS2CPacket (intermediary class_2743): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2743 implements class_2596<class_2602> {
    public int entityId;
    public class_243 velocity;

    public class_2743(int entityId, class_243 velocity) {
        this.entityId = entityId;
        this.velocity = velocity;
    }

    public int method_11818() {
        return entityId;
    }

    public class_243 method_73085() {
        return velocity;
    }

    @Override
    public void method_65081(class_2602 listener) {
        listener.onEntityVelocityUpdate(this);
    }
}
