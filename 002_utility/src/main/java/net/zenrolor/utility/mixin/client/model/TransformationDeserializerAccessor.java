/*
 * newDeserializer constructs a class_804.class_805 through its no-argument constructor, client
 * side only; Mixin generates the real body, so reaching the AssertionError means the mixin did not
 * apply.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_804;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_804.class_805.class)
public interface TransformationDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_804.class_805 newDeserializer() {
        throw new AssertionError();
    }
}
