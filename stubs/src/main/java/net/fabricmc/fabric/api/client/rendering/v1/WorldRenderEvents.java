package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.
public final class WorldRenderEvents {
    private WorldRenderEvents() {
    }

    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.createArrayBacked(AfterTranslucent.class,
            listeners -> context -> { for (AfterTranslucent l : listeners) l.afterTranslucent(context); });

    // Stand-in for Fabric API's WorldRenderEvents$AfterTranslucent.
    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }
}
