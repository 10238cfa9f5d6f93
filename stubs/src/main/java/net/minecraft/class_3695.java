package net.minecraft;

import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.util.profiler.Profiler (records nothing).
public interface class_3695 {
    class_3695 field_16280 = new class_3695() {
    };

    default void method_15396(String location) {
    }

    default void method_15400(Supplier<String> location) {
    }

    default void method_15407() {
    }
}
