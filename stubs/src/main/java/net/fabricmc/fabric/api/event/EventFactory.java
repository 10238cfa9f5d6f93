package net.fabricmc.fabric.api.event;

import java.util.function.Function;

import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.EventFactory.
public final class EventFactory {
    private EventFactory() {
    }

    /** invokerFactory turns the current listeners (in registration order) into the invoker. */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }
}
