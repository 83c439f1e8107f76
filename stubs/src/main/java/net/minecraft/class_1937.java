// Stand-in for Minecraft 1.21.11 World (intermediary class_1937): not the game's code; only the members RenlaTec uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Holds the entity list and a block map; unset positions are air.
public abstract class class_1937 {
    public List<class_1297> entities = new ArrayList<>();
    public Map<class_2338, class_2680> blocks = new HashMap<>();
    public List<class_2394> particles = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /**
     * Takes no flags and updates no neighbours or lighting, unlike the real World.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        if (state == null || state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> result = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!type.isInstance(e) || e.method_7325()) continue;
            class_238 b = e.method_5829();
            if (b.field_1323 < box.field_1320 && b.field_1320 > box.field_1323
                    && b.field_1322 < box.field_1325 && b.field_1325 > box.field_1322
                    && b.field_1321 < box.field_1324 && b.field_1324 > box.field_1321) {
                result.add(type.cast(e));
            }
        }
        return result;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) {
            if (e.id == id) return e;
        }
        return null;
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(effect);
        // The client hands each new particle to its particle engine.
        class_310 mc = class_310.method_1551();
        // The effect type and the velocity arguments are not passed on. The new particle gets only
        // a position.
        if (mc != null && this instanceof class_638 world) mc.particleManager.method_3058(new class_703(world, x, y, z) {});
    }
}
