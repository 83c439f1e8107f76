// Stand-in for Fabric API's WorldRenderEvents: not Fabric's code; only what RenlaTec uses.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>(ls -> ctx -> ls.forEach(l -> l.endMain(ctx)));

    private WorldRenderEvents() {}

    @FunctionalInterface
    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
