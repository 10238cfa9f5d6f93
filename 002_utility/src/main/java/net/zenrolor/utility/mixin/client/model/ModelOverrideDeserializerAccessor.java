/*
 * Exposes the no-argument constructor of class_799.class_800 on the client through
 * newDeserializer; once Mixin applies, the body is replaced and the AssertionError is never
 * reached.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_799.class_800.class)
public interface ModelOverrideDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_799.class_800 newDeserializer() {
        throw new AssertionError();
    }
}
