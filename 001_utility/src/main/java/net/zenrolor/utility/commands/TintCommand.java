/*
 * Registers the operator-only /tint command, which writes or clears a TintData component on item
 * stacks picked by CommandHelper's slot finder. Each found target pairs a stack reference with an
 * entity. Both setTint and resetTint copy the stack, change the copy, write it back through the
 * reference, and then push inventory updates when the owner is a server player.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3545;
import net.minecraft.class_5630;
import net.zenrolor.utility.commands.argument.AdvancedColorArgumentType;
import net.zenrolor.utility.commands.argument.BlendMode;
import net.zenrolor.utility.commands.argument.BlendModeArgumentType;
import net.zenrolor.utility.data.TintData;
import net.zenrolor.utility.item.component.UtilityComponents;

public class TintCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Requires permission level 2. The set branch takes a color, an alpha from 0 to 1, a blend
		// mode and a boolean "light" flag, in that order, and all four are needed.
		dispatcher.register(
			CommandHelper.buildSlotsFinder(class_2170.method_9247("tint").requires((s) -> s.method_9259(2)),
				root -> root.then(
					class_2170.method_9247("set").then(
						class_2170.method_9244("color", AdvancedColorArgumentType.color())
							.then(
								class_2170.method_9244("alpha", FloatArgumentType.floatArg(0, 1))
									.then(
										class_2170.method_9244("blendMode", BlendModeArgumentType.blendMode())
											.then(
												class_2170.method_9244("light", BoolArgumentType.bool())
													.executes(ctx -> setTint(ctx.getSource(), CommandHelper.findSlots(ctx), AdvancedColorArgumentType.getColor(ctx, "color"), FloatArgumentType.getFloat(ctx, "alpha"), BlendModeArgumentType.getBlendMode(ctx, "blendMode"), BoolArgumentType.getBool(ctx, "light")))
											)
									)
							)
					)
				).then(
					class_2170.method_9247("reset")
						.executes(ctx -> resetTint(ctx.getSource(), CommandHelper.findSlots(ctx)))
				))
		);
	}

	private static int setTint(class_2168 src, Collection<class_3545<class_5630, class_1297>> targets, int color, float alpha, BlendMode blendMode, boolean light) {
		for (class_3545<class_5630, class_1297> target : targets) {
			class_5630 stackReference = target.method_15442();
			// Copies the stack so the tint is applied to a new object, which is then put into the
			// slot with the reference's setter.
			class_1799 stack = stackReference.method_32327().method_7972();
			// Empty slots are skipped but still counted in the result.
			if (stack.method_7960()) continue;
			stack.method_57379(UtilityComponents.TINT_DATA_COMPONENT, new TintData(color, alpha, blendMode, light));

			stackReference.method_32332(stack);

			// For player owners, the open container's contents are sent to the client so the
			// change shows at once; other entities are updated without this step.
			if (target.method_15441() instanceof class_3222 player)
				player.field_7512.method_7623();
		}

		// Returns the number of matched slots, empty ones included: five matched slots with two
		// empty report 5.
		return targets.size();
	}

	private static int resetTint(class_2168 src, Collection<class_3545<class_5630, class_1297>> targets) {
		for (class_3545<class_5630, class_1297> target : targets) {
			class_5630 stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (stack.method_7960()) continue;
			// Setting the component to null removes the tint from the copied stack.
			stack.method_57379(UtilityComponents.TINT_DATA_COMPONENT, null);

			stackReference.method_32332(stack);

			if (target.method_15441() instanceof class_3222 player)
				player.field_7512.method_7623();
		}

		return targets.size();
	}
}
