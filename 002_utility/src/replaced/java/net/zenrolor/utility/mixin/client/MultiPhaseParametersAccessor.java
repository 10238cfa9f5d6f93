/*
 * Generates a getter for the texture field of class_1921.class_4688; together with
 * MultiPhaseAccessor it leads from a class_4687 to its class_4668.class_5939 texture.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1921.class_4688.class)
public interface MultiPhaseParametersAccessor {
    @Accessor
    class_4668.class_5939 getTexture();
}
