/*
 * Exposes the result list of brigadier's SuggestionsBuilder. The remap = false setting keeps Mixin
 * from looking up a mapped name for a library field.
 */
package net.zenrolor.utility.mixin;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SuggestionsBuilder.class)
public interface SuggestionsBuilderAccessor {
	@Accessor(remap = false)
	List<Suggestion> getResult();
}
