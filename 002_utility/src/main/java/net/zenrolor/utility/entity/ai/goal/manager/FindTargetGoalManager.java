package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.argument.EntityClassArgumentType;
import net.zenrolor.utility.entity.ai.goal.FindTargetGoal;
import net.zenrolor.utility.mixin.goals.TrackTargetGoalAccessor;
import net.zenrolor.utility.util.EntityClassNames;

/**
 * Attaches FindTargetGoal instances to class_1308 mobs, all aimed at one chosen entity. The
 * command takes an entity selector, a non-negative reciprocalChance and the two flags. It resolves
 * the entity and stores only its UUID in each goal built through handleGoal. getGoalParameters
 * saves that UUID, the chance and the flags, reading the flags through TrackTargetGoalAccessor
 * because FindTargetGoal inherits them. getGoalFromParameters rebuilds the goal with the same
 * five-argument constructor.
 */
public class FindTargetGoalManager extends GoalManager<FindTargetGoal, class_1308> {

    public FindTargetGoalManager(boolean goalTarget) {
        super(goalTarget);
    }

    @Override
    public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess) {
        //noinspection CodeBlock2Expr
        return base -> base.then(class_2170.method_9244("entity", class_2186.method_9309())
                .then(class_2170.method_9244("reciprocalChance", IntegerArgumentType.integer(0))
                        .then(class_2170.method_9244("checkVisibility", BoolArgumentType.bool())
                                .then(class_2170.method_9244("checkCanNavigate", BoolArgumentType.bool()).executes(ctx -> {
                                    return handleGoal(ctx, class_1308.class, entity -> {
                                        // Resolved inside the builder, so it runs once per
                                        // selected mob. This selector is named entity, separate
                                        // from the targets argument that handleGoal reads.
                                        class_1297 target = class_2186.method_9313(ctx, "entity");
                                        // A non-living entity is rejected with the wrong-subtype
                                        // error also used for class arguments, reporting its
                                        // display name against the class_1309 name.
                                        if (!(target instanceof class_1309 livingTarget))
                                            throw EntityClassArgumentType.WRONG_SUBTYPE_EXCEPTION.create(target.method_5477().getString(), EntityClassNames.getNameFromClass(class_1309.class));
                                        // Only the UUID is kept, and the goal looks it up again on
                                        // each start attempt, so it never holds a reference to the
                                        // entity between attempts.
                                        return new FindTargetGoal(
                                                entity,
                                                livingTarget.method_5667(),
                                                IntegerArgumentType.getInteger(ctx, "reciprocalChance"),
                                                BoolArgumentType.getBool(ctx, "checkVisibility"),
                                                BoolArgumentType.getBool(ctx, "checkCanNavigate")
                                        );
                                    });
                                })))));
    }

    @Override
    public class_2487 getGoalParameters(FindTargetGoal goal) {
        var accessor = (TrackTargetGoalAccessor)goal;
        class_2487 nbt = new class_2487();
        // Written with method_25927 and read back with method_25926 under the same key in
        // getGoalFromParameters.
        nbt.method_25927("target", goal.getTarget());
        // Saves the value after the constructor's method_38848 step; getGoalFromParameters passes
        // it through that step again when rebuilding.
        nbt.method_10569("reciprocalChance", goal.getReciprocalChance());
        nbt.method_10556("checkVisibility", accessor.getCheckVisibility());
        nbt.method_10556("checkCanNavigate", accessor.getCheckCanNavigate());
        return nbt;
    }

    @Override
    public FindTargetGoal getGoalFromParameters(class_1308 mob, class_2487 parameters) {
        return new FindTargetGoal(
                mob,
                parameters.method_25926("target"),
                parameters.method_10550("reciprocalChance"),
                parameters.method_10577("checkVisibility"),
                parameters.method_10577("checkCanNavigate"));
    }

    @Override
    public Class<FindTargetGoal> getGoalClass() {
        return FindTargetGoal.class;
    }
}
