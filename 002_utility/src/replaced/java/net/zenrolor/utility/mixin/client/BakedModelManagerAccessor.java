/*
 * Exposes class_1092's static LAYERS_TO_LOADERS map through a Mixin accessor. The body only throws
 * because Mixin supplies the real implementation.
 */
package net.zenrolor.utility.mixin.client;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1092;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1092.class)
public interface BakedModelManagerAccessor {

	@Accessor
	static Map<class_2960, class_2960> getLAYERS_TO_LOADERS() { throw new AssertionError("Replaced By Mixin"); }
}
