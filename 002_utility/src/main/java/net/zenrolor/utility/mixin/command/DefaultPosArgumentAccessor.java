/*
 * Mixin accessor that reads the x, y and z fields of a class_2280, each a class_2278, the type
 * CoordinateArgumentMixin hooks.
 */
package net.zenrolor.utility.mixin.command;

import net.minecraft.class_2278;
import net.minecraft.class_2280;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2280.class)
public interface DefaultPosArgumentAccessor {

	@Accessor("x")
	class_2278 getX();

	@Accessor("y")
	class_2278 getY();

	@Accessor("z")
	class_2278 getZ();
}
