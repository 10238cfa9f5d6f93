package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.argument.EntityClassArgumentType;
import net.zenrolor.utility.entity.ai.GoalsMapper;
import net.zenrolor.utility.entity.ai.goal.IdentifiableGoal;
import net.zenrolor.utility.util.EntityClassNames;
import net.zenrolor.utility.util.ThrowingFunction;

/**
 * Base class for handlers that build goals from command arguments, save them to a class_2487 and
 * rebuild them from one. T is the goal type and C the mob type it needs. goalTarget is passed to
 * GoalsMapper.setGoal and also decides whether handleGoal clears the mob's current target.
 * Subclasses supply an argument tree in getCommandBuilder and call handleGoal from its executes
 * step.
 */
public abstract class GoalManager<T extends class_1352, C extends class_1308>
{
	private final boolean goalTarget;
	public GoalManager(boolean goalTarget)
	{
		this.goalTarget = goalTarget;
	}
	public abstract Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess);
	public abstract class_2487 getGoalParameters(T goal);
	public abstract T getGoalFromParameters(C entity, class_2487 parameters);
	
	/**
	 * Requires the surrounding command to define targets, id and priority arguments, because the
	 * subclass argument trees do not add them.
	 */
	protected final int handleGoal(CommandContext<class_2168> ctx, Class<? extends C> requiredEntity, ThrowingFunction<C, T, CommandSyntaxException> goalBuilder) throws CommandSyntaxException
	{
		Collection<? extends class_1297> entities = class_2186.method_9317(ctx, "targets");
		String id = StringArgumentType.getString(ctx, "id");
		int priority = IntegerArgumentType.getInteger(ctx, "priority");
		int i = 0;
		for (class_1297 entity : entities)
		{
			// Players, and entities that are not requiredEntity, are counted as skipped instead of
			// raising an error.
			if (!(entity instanceof class_1657) && requiredEntity.isInstance(entity))
			{
				C mobEntity = requiredEntity.cast(entity);
                // A CommandSyntaxException from the builder stops the loop, and mobs handled
                // before it keep their new goal.
                T goal = goalBuilder.apply(mobEntity);
                IdentifiableGoal prioritizedGoal = new IdentifiableGoal(id, priority, goal);
				GoalsMapper.setGoal(mobEntity, isGoalTarget(), prioritizedGoal);
				// Runs on each changed mob after setGoal; for target goals, the mob's current
				// target is then set to null.
				mobEntity.method_18868().method_35060();
				if (isGoalTarget()) mobEntity.method_5980(null);
			} else ++i;
		}
		// Returns the number of mobs changed: for example, 5 selected with 2 skipped returns 3.
		return entities.size() - i;
	}
	
	public abstract Class<T> getGoalClass();
	public final boolean isGoalTarget()
	{
		return goalTarget;
	}
	public static CommandSyntaxException buildEntityTypeException(Class<? extends class_1297> targetClass, Class<? extends class_1297> requiredClass)
	{
		return EntityClassArgumentType.WRONG_SUBTYPE_EXCEPTION.create(EntityClassNames.getNameFromClass(targetClass), EntityClassNames.getNameFromClass(requiredClass));
	}
}
