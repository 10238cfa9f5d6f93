/*
 * Generates a getter for the map field of the nested type class_3675.class_307, an Int2ObjectMap
 * from int keys to class_3675.class_306 values.
 */
package net.zenrolor.utility.mixin.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_3675.class_307.class)
public interface InputUtilTypeAccessor {
    @Accessor
    Int2ObjectMap<class_3675.class_306> getMap();
}
