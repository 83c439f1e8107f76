// Stand-in for Minecraft 1.21.11 DisconnectS2CPacket (intermediary class_2661): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2661 implements class_2596<class_2602> {
    public class_2561 reason;

    public class_2661(class_2561 reason) {
        this.reason = reason;
    }

    @Override
    public void method_65081(class_2602 listener) {
        listener.onDisconnect(this);
    }
}
