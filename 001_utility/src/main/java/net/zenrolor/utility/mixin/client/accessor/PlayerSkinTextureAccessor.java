/*
 * Reads the loaded boolean field of class_1046; the is prefix maps the accessor onto that field
 * name.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1046;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1046.class)
public interface PlayerSkinTextureAccessor {
	@Accessor
	boolean isLoaded();
}
