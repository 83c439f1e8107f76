// Stand-in for Minecraft 1.21.11 PlayerMoveC2SPacket (intermediary class_2828): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public abstract class class_2828 implements class_2596<class_2547> {
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean field_29179;
    public boolean horizontalCollision;
    public boolean changePosition;
    public boolean changeLook;

    protected class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround,
            boolean horizontalCollision, boolean changePosition, boolean changeLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.field_29179 = onGround;
        this.horizontalCollision = horizontalCollision;
        this.changePosition = changePosition;
        this.changeLook = changeLook;
    }

    /**
     * Applying this packet does nothing in this stub, since the body is empty, unlike the game,
     * where it hands the packet to the server listener's player-move handler.
     */
    @Override
    public void method_65081(class_2547 listener) {
    }

    // Full: position and rotation.
    public static class class_2830 extends class_2828 {
        public class_2830(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean horizontalCollision) {
            super(x, y, z, yaw, pitch, onGround, horizontalCollision, true, true);
        }
    }
}
