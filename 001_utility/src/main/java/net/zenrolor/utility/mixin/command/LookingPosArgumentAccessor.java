package net.zenrolor.utility.mixin.command;

import net.minecraft.class_2268;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The three caret offsets of a local (^ ^ ^) position, for NumberTextFormatter.readPosArg.
 */
@Mixin(class_2268.class)
public interface LookingPosArgumentAccessor {
	@Accessor("x")
	double getX();

	@Accessor("y")
	double getY();

	@Accessor("z")
	double getZ();
}
