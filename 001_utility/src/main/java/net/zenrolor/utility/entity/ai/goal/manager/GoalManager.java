/*
 * Base for handlers of one goal type, linking commands and goal serialization. A subclass supplies
 * its command argument branch, turns a goal into a parameters compound and back, and reports its
 * goal class. The goalTarget flag is fixed at construction and is read in handleGoal: it decides
 * how GoalsMapper stores each goal and whether the mob's current target is cleared. handleGoal
 * reads the targets, id and priority arguments, builds one goal per eligible mob with the supplied
 * builder, and stores it wrapped in an IdentifiableGoal.
 */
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

public abstract class GoalManager<T extends class_1352, C extends class_1308> {
    private final boolean goalTarget;
    public GoalManager(boolean goalTarget) {
        this.goalTarget = goalTarget;
    }
    public abstract Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess);
    public abstract class_2487 getGoalParameters(T goal);
    public abstract T getGoalFromParameters(C mob, class_2487 parameters);

    /**
     * Returns how many entities got the goal: the selected count minus the unapplied ones. Players
     * and entities that are not instances of requiredEntity count as unapplied, so 5 selected
     * entities with 1 player and 1 of the wrong type give 3. An exception from goalBuilder leaves
     * the loop, and mobs handled before it keep their new goal.
     */
    protected final int handleGoal(CommandContext<class_2168> ctx, Class<? extends C> requiredEntity, ThrowingFunction<C, T, CommandSyntaxException> goalBuilder) throws CommandSyntaxException {
        Collection<? extends class_1297> entities = class_2186.method_9317(ctx, "targets");
        String id = StringArgumentType.getString(ctx, "id");
        int priority = IntegerArgumentType.getInteger(ctx, "priority");
        int unapplied = 0;
        for (class_1297 entity : entities){
            if (entity instanceof class_1657 || !requiredEntity.isInstance(entity)) {
                unapplied++;
            }
            else {
                C mob = requiredEntity.cast(entity);
                T goal = goalBuilder.apply(mob);
                IdentifiableGoal identifiable = new IdentifiableGoal(id, priority, goal);
                GoalsMapper.setGoal(mob, isGoalTarget(), identifiable);
                mob.method_18868().method_35060();
                // Only for target goals is method_5980 called with null after the goal is stored.
                if (isGoalTarget()) {
                    mob.method_5980(null);
                }
            }
        }
        return entities.size() - unapplied;
    }
    public abstract Class<T> getGoalClass();

    public final boolean isGoalTarget() {
        return goalTarget;
    }
    /**
     * Builds the wrong-subtype error, with both classes turned into readable names by
     * EntityClassNames.
     */
    public static CommandSyntaxException buildEntityTypeException(Class<? extends class_1297> firstClass, Class<? extends class_1297> secondClass) {
        return EntityClassArgumentType.WRONG_SUBTYPE_EXCEPTION
                .create(EntityClassNames.getNameFromClass(firstClass), EntityClassNames.getNameFromClass(secondClass));
    }
}
