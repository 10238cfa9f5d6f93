/*
 * Reads the canSkipNormalization boolean field of each class_4587.class_4665 entry it is cast
 * onto.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4587.class_4665.class)
public interface MatrixStackEntryAccessor {
	@Accessor boolean getCanSkipNormalization();
}
