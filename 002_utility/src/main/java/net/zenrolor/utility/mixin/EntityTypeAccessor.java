/*
 * Exposes the private factory field of class_1299 as a generated getter.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1299;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1299.class)
public interface EntityTypeAccessor {
	@Accessor
	class_1299.class_4049<?> getFactory();
}
