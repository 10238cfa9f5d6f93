/*
 * Lets client code read the target's private int-keyed modelIds map of class_1091 values without
 * reflection.
 */
package net.zenrolor.utility.mixin.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1091;
import net.minecraft.class_763;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_763.class)
public interface ItemModelsAccessor {
    @Accessor
    Int2ObjectMap<class_1091> getModelIds();
}
