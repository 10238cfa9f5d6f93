/*
 * Exposes the texture map field of class_793 through a Mixin-generated getter, mapping names to
 * either a class_4730 or a String.
 */
package net.zenrolor.utility.mixin.client.model;

import com.mojang.datafixers.util.Either;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4730;
import net.minecraft.class_793;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_793.class)
public interface JsonUnbakedModelAccessor {
	@Accessor
	Map<String, Either<class_4730, String>> getTextureMap();
}
