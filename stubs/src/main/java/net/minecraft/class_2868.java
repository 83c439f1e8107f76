// Stand-in for Minecraft 1.21.11 UpdateSelectedSlotC2SPacket (intermediary class_2868): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2868 implements class_2596<class_2547> {
    public int slot;

    public class_2868(int slot) {
        this.slot = slot;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
