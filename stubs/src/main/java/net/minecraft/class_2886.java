// Stand-in for Minecraft 1.21.11 PlayerInteractItemC2SPacket (intermediary class_2886): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2886 implements class_2596<class_2547> {
    public class_1268 hand;
    public int sequence;
    public float yaw;
    public float pitch;

    public class_2886(class_1268 hand, int sequence, float yaw, float pitch) {
        this.hand = hand;
        this.sequence = sequence;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
