package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Function;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.command.argument.serialize.ConstantArgumentSerializer: for argument types
// without settings; every instance is recreated from the supplier.
public class class_2319<A extends ArgumentType<?>> implements class_2314<A, class_2319<A>.class_7218> {
    private final class_7218 properties;

    private class_2319(Function<class_7157, A> typeSupplier) {
        this.properties = new class_7218(typeSupplier);
    }

    public static <T extends ArgumentType<?>> class_2319<T> method_41999(Supplier<T> typeSupplier) {
        return new class_2319<>(registryAccess -> typeSupplier.get());
    }

    @Override
    public void method_10007(class_7218 properties, class_2540 buf) {
    }

    @Override
    public class_7218 method_10005(class_2540 buf) {
        return properties;
    }

    @Override
    public void method_10006(class_7218 properties, JsonObject json) {
    }

    @Override
    public class_7218 method_41726(A argumentType) {
        return properties;
    }

    // Stand-in for Minecraft's net.minecraft.command.argument.serialize.ConstantArgumentSerializer$Properties.
    public final class class_7218 implements class_2314.class_7217<A> {
        private final Function<class_7157, A> typeSupplier;

        class_7218(Function<class_7157, A> typeSupplier) {
            this.typeSupplier = typeSupplier;
        }

        @Override
        public A method_41730(class_7157 commandRegistryAccess) {
            return typeSupplier.apply(commandRegistryAccess);
        }

        @Override
        public class_2314<A, ?> method_41728() {
            return class_2319.this;
        }
    }
}
