/*
 * Record decoded by CODEC where every field is optional: breaks defaults to true, and the disable
 * list of ActionType names and the command string list default to empty, so an empty object
 * decodes to (true, [], []).
 */
package net.zenrolor.utility.datapacks.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;

public record BreakComponent(boolean breaks, List<ActionType> disable, List<String> command) {
	public static final Codec<BreakComponent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.BOOL.optionalFieldOf("breaks", true).forGetter(BreakComponent::breaks),
		ActionType.CODEC.listOf().optionalFieldOf("disable", Collections.emptyList()).forGetter(BreakComponent::disable),
		Codec.STRING.listOf().optionalFieldOf("command", Collections.emptyList()).forGetter(BreakComponent::command)
	).apply(instance, BreakComponent::new));
}
