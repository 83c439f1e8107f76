// Stand-in for Minecraft 1.21.11 ClientPlayerInteractionManager (intermediary class_636): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_636 {
    public class_634 networkHandler;

    public class_636(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        networkHandler.method_52787(class_2824.method_34206(target, player.method_5715()));
        player.method_7324(target);
        player.field_6273 = 0;
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        networkHandler.method_52787(new class_2885(hand, hit, 0));
        return player.method_5998(hand).method_7960() ? class_1269.field_5811 : class_1269.field_5812;
    }

    // Starts using the item in that hand (a shield then counts as blocking).
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        networkHandler.method_52787(new class_2886(hand, 0, player.yaw, player.pitch));
        if (player.method_5998(hand).method_7960()) return class_1269.field_5811;
        player.activeHand = hand;
        return class_1269.field_5812;
    }

    public void method_2897(class_1657 player) {
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12974, new class_2338(0, 0, 0), class_2350.field_11033));
        player.activeHand = null;
    }

    /**
     * Only sends the packet, with a fixed result; the game also runs the player's interaction with
     * the entity.
     */
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        networkHandler.method_52787(new class_2824(entity.method_5628(), player.method_5715(), hand));
        return class_1269.field_5811;
    }

    /**
     * Always sends the packet and returns true, skipping the game's checks.
     */
    public boolean method_2910(class_2338 pos, class_2350 side) {
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12968, pos, side));
        return true;
    }
}
