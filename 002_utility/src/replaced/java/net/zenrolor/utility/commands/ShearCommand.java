/*
 * Registers "shear", which requires method_9259(2) and accepts any selected entities, skipping
 * those that are not class_1472. With no further argument, or with the literal "shear", it runs
 * shearSheep. shearSheep calls method_6636 with class_3419.field_15248, then method_32875 with
 * class_5712.field_28730 when the source's method_44023 is non-null. With a boolean it runs
 * setSheared, which only calls method_6635 with that value. Both return 0.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_1472;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3419;
import net.minecraft.class_5712;
import net.minecraft.class_7157;

public class ShearCommand {

	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 context, class_2170.class_5364 environment) {
		dispatcher.register((LiteralArgumentBuilder<class_2168>) class_2170.method_9247("shear")
				.requires(s -> s.method_9259(2))
				.then(class_2170.method_9244("selector", class_2186.method_9306())
						.executes(ctx -> shearSheep(ctx, class_2186.method_9317(ctx, "selector")))
						.then(class_2170.method_9244("sheared", BoolArgumentType.bool())
								.executes(ctx -> setSheared(ctx, class_2186.method_9317(ctx, "selector"), BoolArgumentType.getBool(ctx, "sheared")))
						)
						.then(class_2170.method_9247("shear")
								.executes(ctx -> shearSheep(ctx, class_2186.method_9317(ctx, "selector"))))
				)
		);
	}

	public static int setSheared(CommandContext<class_2168> ctx, Collection<? extends class_1297> selector, boolean sheared) {
		for( class_1297 entity : selector ) {
			// Because the selector is method_9306 rather than a player selector, anything can be
			// matched; selecting no class_1472 is a silent no-op.
			if( entity instanceof class_1472 sheep ) {
				sheep.method_6635(sheared);
			}
		}
		return 0;
	}

	public static int shearSheep(CommandContext<class_2168> ctx, Collection<? extends class_1297> selector) {
		for( class_1297 entity : selector ) {
			if( entity instanceof class_1472 sheep ) {
				sheep.method_6636(class_3419.field_15248);
				// When method_44023 is null, the shear still runs and only the method_32875 call
				// is skipped.
				if( ctx.getSource().method_44023() != null )
					sheep.method_32875(class_5712.field_28730, ctx.getSource().method_44023());
			}
		}
		return 0;
	}
}
