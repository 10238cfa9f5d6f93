package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.Function;

import net.minecraft.class_1314;
import net.minecraft.class_1366;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.mixin.goals.MeleeAttackGoalAccessor;

/**
 * Handles class_1366 goals on class_1314 mobs, with a non-negative speed and a pauseWhenMobIdle
 * flag as arguments. The command builds one class_1366 per selected mob through handleGoal. Both
 * values are saved and restored through MeleeAttackGoalAccessor, which exposes them from the goal
 * for the class_2487 round trip.
 */
public class MeleeAttackGoalManager extends GoalManager<class_1366, class_1314>
{
	public MeleeAttackGoalManager(boolean goalTarget)
	{
		super(goalTarget);
	}

	@Override
	public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess)
	{
		//noinspection CodeBlock2Expr
		return base -> base
				.then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg(0.0))
				.then(class_2170.method_9244("pauseWhenMobIdle", BoolArgumentType.bool())
				.executes(ctx -> {
					return handleGoal(ctx, class_1314.class, entity -> {
						return new class_1366(
								entity,
								DoubleArgumentType.getDouble(ctx, "speed"),
								BoolArgumentType.getBool(ctx, "pauseWhenMobIdle"));
					});
				})));
	}

	@Override
	public class_2487 getGoalParameters(class_1366 goal)
	{
		// class_1366 offers no getters here, so the accessor cast is what lets the two constructor
		// values be written out.
		MeleeAttackGoalAccessor accessor = (MeleeAttackGoalAccessor) goal;
		class_2487 nbt = new class_2487();
		nbt.method_10549("speed", accessor.getSpeed());
		nbt.method_10556("pauseWhenMobIdle", accessor.getPauseWhenMobIdle());
		return nbt;
	}
	
	@Override
	public class_1366 getGoalFromParameters(class_1314 entity, class_2487 parameters)
	{
		// Reads the same keys getGoalParameters wrote: speed as a double and pauseWhenMobIdle as a
		// boolean.
		return new class_1366(entity, parameters.method_10574("speed"), parameters.method_10577("pauseWhenMobIdle"));
	}

	@Override
	public Class<class_1366> getGoalClass()
	{
		return class_1366.class;
	}
}
