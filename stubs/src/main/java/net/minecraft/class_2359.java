package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.collection.IndexedIterable.
public interface class_2359<T> extends Iterable<T> {
    T method_10200(int index);

    int method_10204();
}
