package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.
public final class ClientTickEvents {
    private ClientTickEvents() {
    }

    public static final Event<StartTick> START_CLIENT_TICK = EventFactory.createArrayBacked(StartTick.class,
            listeners -> client -> { for (StartTick l : listeners) l.onStartTick(client); });
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class,
            listeners -> client -> { for (EndTick l : listeners) l.onEndTick(client); });

    // Stand-in for Fabric API's ClientTickEvents$StartTick.
    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }

    // Stand-in for Fabric API's ClientTickEvents$EndTick.
    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
