// Stand-in for Minecraft 1.21.11 ClientPlayPacketListener (intermediary class_2602): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// One handler per server packet the stand-in applies (plain names; the game's are intermediary).
public interface class_2602 extends class_2547 {
    void onEntityVelocityUpdate(class_2743 packet);

    void onExplosion(class_2664 packet);

    void onEntity(class_2684 packet);

    void onEntityPosition(class_2777 packet);

    void onPlayerPositionLook(class_2708 packet);

    void onHealthUpdate(class_2749 packet);

    void onDisconnect(class_2661 packet);
}
