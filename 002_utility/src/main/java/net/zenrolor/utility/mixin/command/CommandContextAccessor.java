/*
 * Mixin accessor for the private arguments map of Brigadier's CommandContext, keyed by argument
 * name; remap is off because Brigadier member names are not remapped.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CommandContext.class)
public interface CommandContextAccessor<S> {

	@Accessor(remap = false)
	Map<String, ParsedArgument<S, ?>> getArguments();
}
