/*
 * Client-only Mixin invoker that exposes the no-argument constructor of class_785.class_786; Mixin
 * supplies the body, so the AssertionError only runs if the mixin was not applied.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_785;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_785.class_786.class)
public interface ModelElementDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_785.class_786 newDeserializer() {
        throw new AssertionError();
    }
}
