// Stand-in for Minecraft 1.21.11 ItemStack (intermediary class_1799): not the game's code; only the members RenlaTec uses.
package net.minecraft;

/**
 * Holds only an item and a count. The real stack also carries data components.
 */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    public class_1792 item;
    public int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
