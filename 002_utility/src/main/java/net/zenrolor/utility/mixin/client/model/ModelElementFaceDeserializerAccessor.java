/*
 * Calling newDeserializer builds a class_783.class_784 through its no-argument constructor on the
 * client; Mixin replaces the body, so the AssertionError signals an unapplied mixin.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_783;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_783.class_784.class)
public interface ModelElementFaceDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_783.class_784 newDeserializer() {
        throw new AssertionError();
    }
}
