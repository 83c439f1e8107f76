// Stand-in for Minecraft 1.21.11 ChatMessageC2SPacket (intermediary class_2797): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2797 implements class_2596<class_2547> {
    public String message;

    public class_2797(String message) {
        this.message = message;
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
