// Stand-in for Minecraft 1.21.11 LivingEntity (intermediary class_1309): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0f;
    public float maxHealth = 20.0f;
    public float absorption;
    public int armor;
    public int field_6235;
    public boolean field_6252;
    public int swingTicks;
    public int field_6273;
    public class_1268 activeHand;
    public class_1309 attacking;
    public int lastAttackTime;
    public Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public Map<class_1268, class_1799> handStacks = new EnumMap<>(class_1268.class);
    public Map<class_6880<class_1320>, Double> attributes = new HashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6067() {
        return absorption;
    }

    public int method_6096() {
        return armor;
    }

    // Blocking = currently using a shield (activeHand is set by class_636.method_2919).
    public boolean method_6039() {
        // Any shield in the active hand counts as blocking at once. The real check also needs the
        // item to have been in use past its block delay.
        return activeHand != null && method_5998(activeHand).method_7909() == class_1802.field_8255;
    }

    /**
     * The hand argument is ignored here. The real method records it as the swinging hand.
     */
    public void method_6104(class_1268 hand) {
        field_6252 = true;
        swingTicks = 0;
    }

    public class_1799 method_5998(class_1268 hand) {
        class_1799 stack = handStacks.get(hand);
        return stack != null ? stack : class_1799.field_8037;
    }

    public class_1799 method_6118(class_1304 slot) {
        class_1799 stack = equipment.get(slot);
        return stack != null ? stack : class_1799.field_8037;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public boolean method_6092(class_1293 effect) {
        // Always replaces any effect of the same kind and returns true. The real method merges
        // with an existing effect and can refuse it.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1309 method_6052() {
        return attacking;
    }

    public int method_6083() {
        return lastAttackTime;
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !removed && health > 0.0f;
    }

    public double method_45325(class_6880<class_1320> attribute) {
        Double value = attributes.get(attribute);
        // An attribute that was never set falls back to its default here. The real lookup throws
        // for an attribute the entity lacks.
        return value != null ? value : attribute.comp_349().defaultValue;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        field_6273++;
        if (field_6252 && ++swingTicks >= 6) {
            field_6252 = false;
            swingTicks = 0;
        }
    }
}
