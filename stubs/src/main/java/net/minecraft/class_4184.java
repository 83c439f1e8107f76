// Stand-in for Minecraft 1.21.11 Camera (intermediary class_4184): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.joml.Vector3f;

// A camera at a position looking along yaw/pitch (degrees; yaw 0 faces +Z, positive pitch looks down).
public class class_4184 {
    public class_243 pos = new class_243(0.0, 0.0, 0.0);
    public float yaw;
    public float pitch;

    public void update(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_71156() {
        return pos;
    }

    // Unit forward (look) vector.
    public Vector3f method_19335() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vector3f((float) (-Math.sin(yawRad) * Math.cos(pitchRad)), (float) -Math.sin(pitchRad),
                (float) (Math.cos(yawRad) * Math.cos(pitchRad)));
    }
}
