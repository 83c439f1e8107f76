// Stand-in for Minecraft 1.21.11 PlayerInteractBlockC2SPacket (intermediary class_2885): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2885 implements class_2596<class_2547> {
    public class_1268 hand;
    public class_3965 hit;
    public int sequence;

    public class_2885(class_1268 hand, class_3965 hit, int sequence) {
        this.hand = hand;
        this.hit = hit;
        this.sequence = sequence;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
