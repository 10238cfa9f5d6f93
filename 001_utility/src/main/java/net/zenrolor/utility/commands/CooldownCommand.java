/*
 * Registers a "cooldown" command that takes a "targets" selector, an item from the
 * class_7924.field_41197 registry and a "time". For every matched player it calls method_7906 on
 * that player's method_7357() with the item's comp_349() value and the time.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2245;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7924;

public class CooldownCommand {
	
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
		dispatcher.register(class_2170.method_9247("cooldown")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9244("targets", class_2186.method_9306())
						.then(class_2170.method_9244("item", class_7733.method_45603(registryAccess, class_7924.field_41197))
								.then(class_2170.method_9244("time", class_2245.method_9489())
										.executes(ctx -> cooldownItem(ctx.getSource(),
												class_2186.method_9312(ctx, "targets"),
												class_7733.method_45602(ctx, "item", class_7924.field_41197),
												IntegerArgumentType.getInteger(ctx, "time")))))));
	}
	
	/**
	 * Returns the number of players handled, and it sends no feedback message to the source. The
	 * "time" value was read with IntegerArgumentType.getInteger, so it arrives as a plain int.
	 */
	private static int cooldownItem(
			class_2168 source,
			Collection<class_3222> players,
			class_6880.class_6883<class_1792> item,
			int time
	) {
		for (class_3222 player : players)
			player.method_7357().method_7906(item.comp_349(), time);
		
		return players.size();
	}
	
}
