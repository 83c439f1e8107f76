// Stand-in for Minecraft 1.21.11 EntityType (intermediary class_1299): not the game's code; only the members RenlaTec uses.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1646> field_6077 = new class_1299<>("villager", 0.6f, 1.95f);
    /**
     * This type is declared for class_1309 here. The real wandering trader type has its own entity
     * class.
     */
    public static final class_1299<class_1309> field_17713 = new class_1299<>("wandering_trader", 0.6f, 1.95f);
    public static final class_1299<class_1511> field_6110 = new class_1299<>("end_crystal", 2.0f, 2.0f);
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0.0f, 0.0f);

    public String name;
    public float width;
    public float height;

    public class_1299(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return name;
    }
}
