package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.data.TrackedDataHandler (a value type a tracker can hold).
public interface class_2941<T> {
    static <T> class_2941<T> of() { return new class_2941<>() { }; }
}
