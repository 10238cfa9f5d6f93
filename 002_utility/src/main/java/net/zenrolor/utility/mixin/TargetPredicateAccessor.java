/*
 * Exposes the private predicate field of class_4051 through a getter that returns a Predicate over
 * class_1309.
 */
package net.zenrolor.utility.mixin;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_4051;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_4051.class)
public interface TargetPredicateAccessor {
	@Accessor
	public Predicate<class_1309> getPredicate();
}
