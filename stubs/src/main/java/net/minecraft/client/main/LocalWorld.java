// Stand-in for the game's local world set-up (part of the host, not the game's code): a flat stone floor with the
// player, a zombie, a cow, another player, an end crystal on obsidian and a few ore blocks under the floor.
package net.minecraft.client.main;

import net.minecraft.*;

public final class LocalWorld {
    private LocalWorld() {}

    public static class_638 create(class_310 client) {
        class_638 world = new class_638();
        class_2535 connection = new class_2535();
        class_634 handler = new class_634(client, connection);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) world.setBlockState(new class_2338(x, -1, z), class_2246.field_10340.method_9564());
        }
        class_2248[] ores = {class_2246.field_10442, class_2246.field_10212, class_2246.field_10571, class_2246.field_10418, class_2246.field_10013};
        for (int i = 0; i < ores.length; i++) world.setBlockState(new class_2338(i * 2 - 4, -3, 3), ores[i].method_9564());
        world.setBlockState(new class_2338(3, -1, 3), class_2246.field_10540.method_9564());

        class_746 player = new class_746(world, handler, "Player");
        player.onGround = true;
        world.method_53875(player);
        spawn(world, new class_1588(new class_1299<>("zombie", 0.6f, 1.95f), world), 2.5, 0, 4.5);
        spawn(world, new class_1429(new class_1299<>("cow", 0.9f, 1.4f), world), -3.5, 0, 5.5);
        spawn(world, new class_742(world, "Steve"), 0.5, 0, -3.5);
        spawn(world, new class_1511(class_1299.field_6110, world), 3.5, 0, 3.5);

        client.field_1687 = world;
        client.field_1724 = player;
        client.networkHandler = handler;
        client.field_1761 = new class_636(handler);
        return world;
    }

    private static void spawn(class_638 world, class_1297 entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        world.method_53875(entity);
    }
}
