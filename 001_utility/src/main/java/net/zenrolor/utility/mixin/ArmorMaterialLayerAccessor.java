/*
 * Mixin accessor that gives other code read access to the id and suffix fields of
 * class_1741.class_9196.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1741;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1741.class_9196.class)
public interface ArmorMaterialLayerAccessor {
	@Accessor
	class_2960 getId();

	@Accessor
	String getSuffix();
}
