// Stand-in for Minecraft 1.21.11 PlayerInteractEntityC2SPacket (intermediary class_2824): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_2824 implements class_2596<class_2547> {
    public int entityId;
    public boolean sneaking;
    public class_1268 hand;

    // hand == null means an attack; otherwise an interaction with that hand.
    public class_2824(int entityId, boolean sneaking, class_1268 hand) {
        this.entityId = entityId;
        this.sneaking = sneaking;
        this.hand = hand;
    }

    public static class_2824 method_34206(class_1297 entity, boolean sneaking) {
        return new class_2824(entity.method_5628(), sneaking, null);
    }

    /**
     * Empty here; the game's hands the packet to the server listener.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }
}
