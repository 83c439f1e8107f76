// Stand-in for Minecraft 1.21.11 PlayerEntity (intermediary class_1657): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1661 inventory = new class_1661();
    public class_1656 abilities = new class_1656();
    public boolean spectator;
    // Ticks for a full attack charge (20 / the default attack speed of 4).
    public float attackCooldownTicks = 5.0f;

    public class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.eyeHeight = 1.62f;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public float method_7261(float baseTime) {
        return Math.max(0.0f, Math.min(1.0f, (field_6273 + baseTime) / attackCooldownTicks));
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_68878() {
        return abilities.field_7477;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.method_67532() : 40);
    }

    // attack: the client only remembers whom it attacked; damage is the server's business.
    public void method_7324(class_1297 target) {
        if (target instanceof class_1309) {
            attacking = (class_1309) target;
            lastAttackTime = field_6012;
        }
    }

    public double method_55755() {
        return method_45325(class_5134.field_47759);
    }

    public double method_55754() {
        // This is fixed here. The game reads an attribute whose default is 4.5.
        return 4.5;
    }
}
