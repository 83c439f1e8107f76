// Stand-in for Minecraft 1.21.11 ClientPlayerEntity (intermediary class_746): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_746 extends class_742 {
    public class_634 field_3944;
    public class_243 lastSentPos;
    public float lastSentYaw;
    public float lastSentPitch;
    public boolean lastSentOnGround;

    public class_746(class_638 world, class_634 networkHandler, String name) {
        super(world, name);
        this.field_3944 = networkHandler;
    }

    // Simple tick: move by velocity and damp it (no gravity, no collisions), then send a
    // full move packet when position, rotation or onGround changed since the last one.
    @Override
    public void method_5773() {
        super.method_5773();
        pos = new class_243(pos.field_1352 + velocity.field_1352, pos.field_1351 + velocity.field_1351,
                pos.field_1350 + velocity.field_1350);
        double vx = velocity.field_1352 * 0.91;
        double vy = velocity.field_1351 * 0.98;
        double vz = velocity.field_1350 * 0.91;
        // Tiny leftovers are dropped so a still player stops sending move packets.
        velocity = new class_243(Math.abs(vx) < 0.003 ? 0 : vx, Math.abs(vy) < 0.003 ? 0 : vy, Math.abs(vz) < 0.003 ? 0 : vz);
        if (field_3944 != null && (!pos.equals(lastSentPos) || yaw != lastSentYaw || pitch != lastSentPitch
                || onGround != lastSentOnGround)) {
            field_3944.method_52787(new class_2828.class_2830(pos.field_1352, pos.field_1351, pos.field_1350,
                    yaw, pitch, onGround, field_5976));
            lastSentPos = pos;
            lastSentYaw = yaw;
            lastSentPitch = pitch;
            lastSentOnGround = onGround;
        }
    }
}
