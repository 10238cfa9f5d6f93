/*
 * Reads the pointer field of class_1011 as a raw long; the value is returned as stored, with no
 * checks.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1011.class)
public interface NativeImageAccessor {
	@Accessor
	long getPointer();
}
