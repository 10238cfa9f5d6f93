/*
 * Client-side constructor invoker: newDeserializer returns a new class_787.class_788 from its
 * no-argument constructor, and the AssertionError is reached only when Mixin did not apply.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_787;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_787.class_788.class)
public interface ModelElementTextureDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_787.class_788 newDeserializer() {
        throw new AssertionError();
    }
}
