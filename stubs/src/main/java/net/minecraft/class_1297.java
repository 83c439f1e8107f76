// Stand-in for Minecraft 1.21.11 Entity (intermediary class_1297): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.UUID;

/**
 * Fields are public and set directly, where the real Entity keeps its state private. No movement,
 * collision or networking runs, so the position changes only through method_5814 or a direct write
 * to pos.
 */
public class class_1297 {
    public static int nextId = 1;

    public class_1299<?> type;
    public class_1937 world;
    public int id;
    public UUID uuid;
    public String name;
    public class_243 pos = new class_243(0, 0, 0);
    public class_243 prevPos = pos;
    public class_243 velocity = new class_243(0, 0, 0);
    public float yaw;
    public float pitch;
    public boolean onGround;
    public boolean sneaking;
    public boolean sprinting;
    public boolean touchingWater;
    public boolean inLava;
    public boolean removed;
    public float width;
    public float height;
    public float eyeHeight;
    public class_5819 random = new class_5819();
    public boolean field_5976;
    public int field_6012;
    public double field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.id = nextId++;
        this.uuid = UUID.randomUUID();
        this.name = type.name;
        this.width = type.width;
        this.height = type.height;
        this.eyeHeight = type.height * 0.85f;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public double method_23320() {
        return pos.field_1351 + eyeHeight;
    }

    public class_243 method_73189() {
        return pos;
    }

    public class_243 method_33571() {
        return new class_243(pos.field_1352, method_23320(), pos.field_1350);
    }

    // Unit look vector from yaw/pitch in degrees (yaw 0 looks towards +z, pitch 90 straight down).
    public class_243 method_5720() {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_238 method_5829() {
        double hw = width / 2.0;
        return new class_238(pos.field_1352 - hw, pos.field_1351, pos.field_1350 - hw,
                pos.field_1352 + hw, pos.field_1351 + height, pos.field_1350 + hw);
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public float method_5739(class_1297 other) {
        return (float) pos.method_1022(other.pos);
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5771() {
        return inLava;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public String method_5845() {
        return uuid.toString();
    }

    /**
     * Gives the literal name string, which is the type's id such as player. The real method gives
     * a custom name or the translated type name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_5819 method_59922() {
        return random;
    }

    public void method_5773() {
        prevPos = pos;
        field_6012++;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "'/" + id + " at " + pos + "]";
    }
}
