/*
 * Gives class_1059 an interface with generated invokers that call its getWidth and getHeight
 * methods, and accessors that read its mipLevel and sprites fields. The sprite map goes from
 * class_2960 ids to class_1058 entries.
 */
package net.zenrolor.utility.mixin.client;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_1059.class)
public interface SpriteAtlasTextureAccessor {
	@Invoker
	int callGetWidth();

	@Invoker
	int callGetHeight();

	@Accessor
	int getMipLevel();

	@Accessor
	Map<class_2960, class_1058> getSprites();
}
