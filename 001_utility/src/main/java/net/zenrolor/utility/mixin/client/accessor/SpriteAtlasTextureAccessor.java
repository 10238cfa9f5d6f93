/*
 * Calls class_1059's getWidth and getHeight through invokers, and reads its mipLevel int and its
 * sprites field, a map from class_2960 keys to class_1058 values.
 */
package net.zenrolor.utility.mixin.client.accessor;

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

	@Accessor int getMipLevel();

	@Accessor Map<class_2960, class_1058> getSprites();
}
