/*
 * Client-only invoker that creates class_809.class_810 instances through their no-argument
 * constructor; the thrown AssertionError stands only for the case where Mixin left the body
 * unchanged.
 */
package net.zenrolor.utility.mixin.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_809;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_809.class_810.class)
public interface ModelTransformationDeserializerAccessor {

    @Invoker(value = "<init>")
    static class_809.class_810 newDeserializer() {
        throw new AssertionError();
    }
}
