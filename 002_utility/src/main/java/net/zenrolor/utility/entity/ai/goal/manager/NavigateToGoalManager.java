/*
 * Builds the command branch that creates a NavigateToGoal from a speed and a target position, and
 * turns that goal into a class_2487 and back. getGoalParameters and getGoalFromParameters must use
 * the same keys: "speed" at the top level and "targetPos" as a nested entry holding "x", "y" and
 * "z".
 */
package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.Function;

import net.minecraft.class_1314;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2277;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.entity.ai.goal.NavigateToGoal;

public class NavigateToGoalManager extends GoalManager<NavigateToGoal, class_1314> {
	public NavigateToGoalManager(boolean goalTarget) {
		super(goalTarget);
	}

	@Override
	public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess) {
		// Speed must come before targetPos, and only the full chain executes. doubleArg(0) makes
		// Brigadier reject a negative speed. Both values are read from ctx inside the factory that
		// handleGoal receives.
		return literal -> literal.then(
			class_2170.method_9244("speed", DoubleArgumentType.doubleArg(0))
					.then(
							class_2170.method_9244("targetPos", class_2277.method_9737())
							.executes(ctx -> handleGoal(ctx, class_1314.class, entity -> new NavigateToGoal(entity, DoubleArgumentType.getDouble(ctx, "speed"), class_2277.method_9736(ctx, "targetPos")))))
		);
	}

	@Override
	public class_2487 getGoalParameters(NavigateToGoal goal) {
		class_2487 parameters = new class_2487();

		parameters.method_10549("speed", goal.getSpeed());

		// The position is nested under its own key instead of being flattened.
		// getGoalFromParameters reads it back through method_10562("targetPos"), so renaming a key
		// on either side breaks loading.
		class_2487 pos = new class_2487();

		pos.method_10549("x", goal.getTargetPos().field_1352);
		pos.method_10549("y", goal.getTargetPos().field_1351);
		pos.method_10549("z", goal.getTargetPos().field_1350);

		parameters.method_10566("targetPos", pos);

		return parameters;
	}

	@Override
	public NavigateToGoal getGoalFromParameters(class_1314 mob, class_2487 parameters) {
		class_2487 pos = parameters.method_10562("targetPos");

		return new NavigateToGoal(mob, parameters.method_10574("speed"), new class_243(pos.method_10574("x"), pos.method_10574("y"), pos.method_10574("z")));
	}

	@Override
	public Class<NavigateToGoal> getGoalClass() {
		return NavigateToGoal.class;
	}
}
