// Stand-in for Minecraft 1.21.11 EntityPositionS2CPacket (intermediary class_2777): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public record class_2777(int comp_3237, class_10182 comp_3238) implements class_2596<class_2602> {
    @Override
    public void method_65081(class_2602 listener) {
        listener.onEntityPosition(this);
    }
}
