// Stand-in for Minecraft 1.21.11 EntityS2CPacket (intermediary class_2684): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// A relative move; deltas are in 1/4096 block.
public class class_2684 implements class_2596<class_2602> {
    public int entityId;
    public short deltaX;
    public short deltaY;
    public short deltaZ;
    public boolean positionChanged = true;

    public class_2684(int entityId, short deltaX, short deltaY, short deltaZ) {
        this.entityId = entityId;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
    }

    public class_1297 method_11645(class_1937 world) {
        return world.method_8469(entityId);
    }

    public boolean method_22826() {
        return positionChanged;
    }

    public short method_36150() {
        return deltaX;
    }

    public short method_36151() {
        return deltaY;
    }

    public short method_36152() {
        return deltaZ;
    }

    @Override
    public void method_65081(class_2602 listener) {
        listener.onEntity(this);
    }
}
