/*
 * Reads the phases field of class_1921.class_4687, returning the class_1921.class_4688 it holds,
 * which MultiPhaseParametersAccessor can read further.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1921.class_4687.class)
public interface MultiPhaseAccessor {
	@Accessor class_1921.class_4688 getPhases();
}
