// Stand-in for Minecraft 1.21.11 KeepAliveC2SPacket (intermediary class_2827): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2827 implements class_2596<class_2547> {
    public long id;

    public class_2827(long id) {
        this.id = id;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
