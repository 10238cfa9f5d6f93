/*
 * Exposes the wither's static attack predicate; Mixin supplies the real body, so the
 * AssertionError only marks a missing replacement.
 */
package net.zenrolor.utility.mixin.entity;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1528.class)
public interface WitherEntityAccessor {

	@Accessor
	static Predicate<class_1309> getCAN_ATTACK_PREDICATE() {
		throw new AssertionError("Replaced By Mixin");
	}
}
