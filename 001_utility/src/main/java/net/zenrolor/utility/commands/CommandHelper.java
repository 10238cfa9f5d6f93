/*
 * Builds argument trees that several commands share and finds the item slots those trees point at.
 * playerWorldArgument and buildSlotsFinder attach subtrees supplied by the caller under fixed
 * branches. findSlots then reads the arguments those branches define ("slot" plus either "pos" or
 * "targets") and yields pairs of a slot reference and the entity that owns it.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2240;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_3545;
import net.minecraft.class_5630;
import net.zenrolor.utility.mixin.command.ItemCommandAccessor;

public class CommandHelper {
	
	/**
	 * thenCommon is applied both to the "targets" player argument under "player" and to the
	 * "world" literal, and thenPlayer or thenWorld then wraps each result, so shared children are
	 * declared only once.
	 */
	public static ArgumentBuilder<class_2168, ?> playerWorldArgument(
			ArgumentBuilder<class_2168, ?> before,
			Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenCommon,
			Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenPlayer,
			Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenWorld) {
		return before
				.then(class_2170.method_9247("player")
						.then(thenPlayer.apply(thenCommon.apply(class_2170.method_9244("targets", class_2186.method_9308())))))
				.then(thenWorld.apply(thenCommon.apply(class_2170.method_9247("world"))));
	}
	
	/**
	 * Any exception from the parser, not only CommandSyntaxException, makes this return
	 * defaultValue. That includes Brigadier's error for an argument name absent from the parsed
	 * branch.
	 */
	public static <T, S> S tryGetArgument(
			CommandContext<T> context,
			String argumentName,
			CommandFunction<CommandContext<T>, S, CommandSyntaxException> argumentParser,
			S defaultValue
	) {
		try {
			return argumentParser.apply(context, argumentName);
		} catch (Exception ignored) {
			return defaultValue;
		}
	}
	
	@FunctionalInterface
	public interface CommandFunction<T, R, E extends CommandSyntaxException> {
		R apply(T context, String argumentName) throws E;
	}
	
	/**
	 * The same then function is applied to the "slot" node under both the "entity targets" and
	 * "block pos" branches, so findSlots can handle either layout.
	 */
	public static LiteralArgumentBuilder<class_2168> buildSlotsFinder(
			LiteralArgumentBuilder<class_2168> root,
			Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> then
	) {
		return root
				.then(class_2170.method_9247("entity")
						.then(class_2170.method_9244("targets", class_2186.method_9306())
								.then(then.apply(class_2170.method_9244("slot", class_2240.method_9473())))))
				.then(class_2170.method_9247("block")
						.then(class_2170.method_9244("pos", class_2262.method_9698())
								.then(then.apply(class_2170.method_9244("slot", class_2240.method_9473())))));
	}
	
	public static Collection<class_3545<class_5630, class_1297>> findSlots(
			CommandContext<class_2168> context
	) throws CommandSyntaxException {
		class_2168 source = context.getSource();
		int slot = class_2240.method_9469(context, "slot");
		
		// Without an "entity" node the command targets a block inventory
		if (context.getNodes().stream().noneMatch(parsedNode -> "entity".equals(parsedNode.getNode().getName()))) {
			class_2338 pos = class_2262.method_9696(context, "pos");
			
			class_1263 inventory = ItemCommandAccessor.callGetInventoryAtPos(
					source, pos, ItemCommandAccessor.getNOT_A_CONTAINER_TARGET_EXCEPTION()
			);
			// For blocks the index must be at least 0 and below method_5439(); with 27 slots only
			// 0 to 26 pass, and any other value raises the no-such-slot error.
			if (slot >= 0 && slot < inventory.method_5439()) {
				return List.of(new class_3545<class_5630, class_1297>(class_5630.method_32328(inventory, slot), null));
			} else {
				throw ItemCommandAccessor.getNO_SUCH_SLOT_TARGET_EXCEPTION().create(slot);
			}
		} else {
			// Each entity from "targets" gives one pair of its method_32318(slot) reference and
			// itself, with no range check here.
			return class_2186.method_9317(context, "targets").stream().map(e -> new class_3545<class_5630, class_1297>(e.method_32318(slot), e)).toList();
		}
	}
	
}
