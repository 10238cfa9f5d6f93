package net.fabricmc.fabric.api.command.v2;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.class_2314;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry.
public final class ArgumentTypeRegistry {
    private static final Map<class_2960, Class<?>> TYPES = new LinkedHashMap<>();
    private static final Map<Class<?>, class_2314<?, ?>> SERIALIZERS = new LinkedHashMap<>();

    private ArgumentTypeRegistry() {
    }

    public static <A extends ArgumentType<?>> void registerArgumentType(class_2960 id, Class<? extends A> clazz, class_2314<A, ?> serializer) {
        if (TYPES.putIfAbsent(id, clazz) != null) throw new IllegalArgumentException("Argument type " + id + " is already registered");
        SERIALIZERS.put(clazz, serializer);
    }

}
