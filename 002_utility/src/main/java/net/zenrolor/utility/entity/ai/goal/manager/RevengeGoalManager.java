/*
 * Adds a command branch with no arguments that attaches a class_1399 goal to a class_1314 mob
 * through handleGoal. The goal has no settings, so it is saved as an empty class_2487 and rebuilt
 * from the mob alone.
 */
package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.Function;

import net.minecraft.class_1314;
import net.minecraft.class_1399;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_7157;

public class RevengeGoalManager extends GoalManager<class_1399, class_1314> {
	public RevengeGoalManager(boolean goalTarget) {
		super(goalTarget);
	}

	@Override
	public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess) {
		return literal -> literal.executes(
				ctx -> handleGoal(ctx, class_1314.class, mob -> new class_1399(mob))
		);
	}

	@Override
	public class_2487 getGoalParameters(class_1399 goal) {
		// There is nothing to record, and getGoalFromParameters ignores whatever parameters it is
		// given.
		return new class_2487();
	}

	@Override
	public class_1399 getGoalFromParameters(class_1314 mob, class_2487 parameters) {
		return new class_1399(mob);
	}

	@Override
	public Class<class_1399> getGoalClass() {
		return class_1399.class;
	}
}
