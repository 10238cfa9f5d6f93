package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

// Stand-in for Minecraft's net.minecraft.command.argument.serialize.ArgumentSerializer.
public interface class_2314<A extends ArgumentType<?>, T extends class_2314.class_7217<A>> {
    void method_10007(T properties, class_2540 buf);

    T method_10005(class_2540 buf);

    void method_10006(T properties, JsonObject json);

    T method_41726(A argumentType);

    // Stand-in for Minecraft's net.minecraft.command.argument.serialize.ArgumentSerializer$ArgumentTypeProperties.
    interface class_7217<A extends ArgumentType<?>> {
        A method_41730(class_7157 commandRegistryAccess);

        class_2314<A, ?> method_41728();
    }
}
