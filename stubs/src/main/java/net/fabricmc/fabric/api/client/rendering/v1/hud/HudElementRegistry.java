// Stand-in for Fabric API's HudElementRegistry: not Fabric's code. Keeps the added layers; the host draws them in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;

public interface HudElementRegistry {
    Map<class_2960, HudElement> LAYERS = new LinkedHashMap<>();

    static void addLast(class_2960 id, HudElement element) {
        LAYERS.put(id, element);
    }
}
