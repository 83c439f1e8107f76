// Stand-in for Minecraft 1.21.11 ClientWorld (intermediary class_638): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;

public class class_638 extends class_1937 {

    // A copy, so callers may add entities while iterating (HitEffects does).
    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(entities);
    }

    // Adding an entity replaces any entity with the same id.
    public void method_53875(class_1297 entity) {
        entities.removeIf(e -> e.id == entity.id);
        entity.world = this;
        entities.add(entity);
    }

    public void removeEntity(int id) {
        class_1297 e = method_8469(id);
        if (e != null) {
            e.removed = true;
            entities.remove(e);
        }
    }
}
