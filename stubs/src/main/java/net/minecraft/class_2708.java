// Stand-in for Minecraft 1.21.11 PlayerPositionLookS2CPacket (intermediary class_2708): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2708 implements class_2596<class_2602> {
    public int teleportId;
    public class_10182 change;

    public class_2708(int teleportId, class_10182 change) {
        this.teleportId = teleportId;
        this.change = change;
    }

    @Override
    public void method_65081(class_2602 listener) {
        listener.onPlayerPositionLook(this);
    }
}
