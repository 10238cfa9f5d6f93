/*
 * Mixin generates getName() on class_4668, reading its name field when an instance is cast to this
 * interface.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4668.class)
public interface RenderPhaseAccessor {
    @Accessor
    String getName();
}
