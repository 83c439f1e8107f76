// Stand-in for Minecraft 1.21.11 ClientPlayNetworkHandler (intermediary class_634): not the game's code; only the members RenlaTec uses.
package net.minecraft;

// Listener for incoming packets: applies them to client.field_1687 (world) and client.field_1724 (player).
public class class_634 extends class_8673 implements class_2602 {
    public class_310 client;
    public class_2561 disconnectReason;

    public class_634(class_310 client, class_2535 connection) {
        super(connection);
        this.client = client;
        connection.listener = this;
    }

    public void method_45729(String message) {
        method_52787(new class_2797(message));
    }

    public void method_45730(String command) {
        method_52787(new class_7472(command));
    }

    @Override
    public void onEntityVelocityUpdate(class_2743 packet) {
        class_638 world = client.field_1687;
        class_1297 e = world == null ? null : world.method_8469(packet.method_11818());
        if (e != null) e.method_18799(packet.method_73085());
    }

    @Override
    public void onExplosion(class_2664 packet) {
        class_746 player = client.field_1724;
        if (player == null) return;
        packet.comp_2884().ifPresent(kb -> player.method_18800(player.velocity.field_1352 + kb.field_1352,
                player.velocity.field_1351 + kb.field_1351, player.velocity.field_1350 + kb.field_1350));
    }

    @Override
    public void onEntity(class_2684 packet) {
        class_638 world = client.field_1687;
        class_1297 e = world == null ? null : packet.method_11645(world);
        if (e == null || !packet.method_22826()) return;
        e.method_5814(e.pos.field_1352 + packet.method_36150() / 4096.0, e.pos.field_1351 + packet.method_36151() / 4096.0,
                e.pos.field_1350 + packet.method_36152() / 4096.0);
    }

    @Override
    public void onEntityPosition(class_2777 packet) {
        class_638 world = client.field_1687;
        class_1297 e = world == null ? null : world.method_8469(packet.comp_3237());
        if (e == null) return;
        class_243 p = packet.comp_3238().comp_3148();
        e.method_5814(p.field_1352, p.field_1351, p.field_1350);
    }

    @Override
    public void onPlayerPositionLook(class_2708 packet) {
        class_746 player = client.field_1724;
        if (player == null) return;
        // Taken as an absolute position; the game's handler also applies relative flags and
        // confirms the teleport to the server.
        class_243 p = packet.change.comp_3148();
        player.method_5814(p.field_1352, p.field_1351, p.field_1350);
    }

    @Override
    public void onHealthUpdate(class_2749 packet) {
        class_746 player = client.field_1724;
        if (player != null) player.health = packet.method_11833();
    }

    @Override
    public void onDisconnect(class_2661 packet) {
        // Only the reason is stored; the game closes the connection and shows a disconnected
        // screen.
        disconnectReason = packet.reason;
    }
}
