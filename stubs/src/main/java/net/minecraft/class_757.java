// Stand-in for Minecraft 1.21.11 GameRenderer (intermediary class_757): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import org.joml.Vector3f;

// No 3D rendering: holds the camera and projects world points with a plain perspective projection.
public class class_757 {
    public final class_310 client;
    public final class_4184 camera = new class_4184();
    // Vertical field of view in degrees, and the depth range used for the NDC z value.
    public double fov = 70.0;
    public double nearPlane = 0.05;
    public double farPlane = 1024.0;

    public class_757(class_310 client) {
        this.client = client;
    }

    // The camera follows the local player's eyes whenever there is one.
    private void followPlayer() {
        class_746 player = client.field_1724;
        if (player != null) {
            camera.update(player.method_33571(), player.method_36454(), player.method_36455());
        }
    }

    public class_4184 method_19418() {
        followPlayer();
        return camera;
    }

    // World position -> normalised device coordinates (x right, y up, in [-1, 1] when on screen; z depth).
    // Points behind the camera come out mirrored, as with a real projection matrix.
    public class_243 method_70778(class_243 worldPos) {
        followPlayer();
        class_243 eye = camera.method_71156();
        double dx = worldPos.field_1352 - eye.field_1352;
        double dy = worldPos.field_1351 - eye.field_1351;
        double dz = worldPos.field_1350 - eye.field_1350;
        Vector3f f = camera.method_19335();
        double yawRad = Math.toRadians(camera.yaw);
        // right = forward x up (horizontal); up = right x forward
        double rx = -Math.cos(yawRad);
        double rz = -Math.sin(yawRad);
        double ux = -rz * f.y;
        double uy = rz * f.x - rx * f.z;
        double uz = rx * f.y;
        double depth = dx * f.x + dy * f.y + dz * f.z;
        double right = dx * rx + dz * rz;
        double up = dx * ux + dy * uy + dz * uz;
        class_1041 window = client.method_22683();
        double aspect = (double) window.method_4486() / Math.max(1, window.method_4502());
        double t = Math.tan(Math.toRadians(fov) / 2.0);
        double n = nearPlane;
        double fa = farPlane;
        double z = (fa + n) / (fa - n) - 2.0 * fa * n / ((fa - n) * depth);
        return new class_243(right / (t * aspect * depth), up / (t * depth), z);
    }
}
