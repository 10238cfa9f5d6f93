package net.fabricmc.fabric.api.event;

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event.
public abstract class Event<T> {
    protected volatile T invoker;

    /** The object that calls every registered listener in order. */
    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
