/*
 * Adds a color, a flag that records whether a color was set, and a texture flag to each brigadier
 * Suggestion. Other code reads and writes these through SuggestionMixinAccess.
 */
package net.zenrolor.utility.mixin;

import com.mojang.brigadier.suggestion.Suggestion;

import net.zenrolor.utility.interfaces.SuggestionMixinAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Suggestion.class)
public abstract class SuggestionMixin implements SuggestionMixinAccess {
	@Unique
	int color = 0;
	/**
	 * Setting is tracked on its own because color is 0 both before any call and after
	 * utility$setColor(0).
	 */
	@Unique
	boolean colorSet = false;
	@Unique
	boolean isTexture = false;

	@Override
	public void utility$setColor(int color) {
		this.color = color;
		colorSet = true;
	}

	@Override
	public int utility$getColor() {
		return color;
	}

	@Override
	public boolean utility$isColorSet() {
		return colorSet;
	}

	@Override
	public void utility$markAsTexture() {
		isTexture = true;
	}

	@Override
	public boolean utility$isTexture() {
		return isTexture;
	}
}
