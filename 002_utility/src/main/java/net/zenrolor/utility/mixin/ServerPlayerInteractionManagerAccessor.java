/*
 * Exposes two private fields of class_3225, blockBreakingProgress and mining, through getters that
 * only read them.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_3225.class)
public interface ServerPlayerInteractionManagerAccessor {
	@Accessor
	public int getBlockBreakingProgress();
	@Accessor
	public boolean isMining();
}
