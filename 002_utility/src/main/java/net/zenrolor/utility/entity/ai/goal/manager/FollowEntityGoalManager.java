package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.Function;

import net.minecraft.class_1314;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.entity.ai.goal.FollowEntityGoal;

/**
 * Attaches FollowEntityGoal to class_1314 mobs. The command reads an entity selector, a
 * non-negative speed and non-negative minimum and maximum distances. handleGoal then builds one
 * goal per selected mob, each storing the chosen entity's UUID. Saved parameters hold that UUID,
 * the speed as a double and both distances as floats. getGoalFromParameters reads each key back
 * with the matching type.
 */
public class FollowEntityGoalManager extends GoalManager<FollowEntityGoal, class_1314> {

    public FollowEntityGoalManager(boolean goalTarget) {
        super(goalTarget);
    }

    @Override
    public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess) {
        //noinspection CodeBlock2Expr
        return base -> base.then(class_2170.method_9244("entity", class_2186.method_9309()).then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg(0.0))
                .then(class_2170.method_9244("minDistance", FloatArgumentType.floatArg(0))
                        .then(class_2170.method_9244("maxDistance", FloatArgumentType.floatArg(0))
                                .executes(ctx -> {
                                    // The selector is resolved inside the lambda, once per mob. No
                                    // living-entity check is made, because FollowEntityGoal stores
                                    // only the UUID and accepts any class_1297.
                                    return handleGoal(ctx, class_1314.class, entity
                                            -> new FollowEntityGoal(
                                            entity,
                                            class_2186.method_9313(ctx, "entity").method_5667(),
                                            DoubleArgumentType.getDouble(ctx, "speed"),
                                            FloatArgumentType.getFloat(ctx, "minDistance"),
                                            FloatArgumentType.getFloat(ctx, "maxDistance")));
                                })))));
    }

    @Override
    public class_2487 getGoalParameters(FollowEntityGoal goal) {
        class_2487 nbt = new class_2487();
        // Keys and value types must match getGoalFromParameters: the speed is stored as a double
        // and the distances as floats, mirroring the goal's fields.
        nbt.method_25927("target", goal.getTarget());
        nbt.method_10549("speed", goal.getSpeed());
        nbt.method_10548("minDistance", goal.getMinDistance());
        nbt.method_10548("maxDistance", goal.getMaxDistance());
        return nbt;
    }

    @Override
    public FollowEntityGoal getGoalFromParameters(class_1314 mob, class_2487 parameters) {
        // Rebuilds from the saved UUID alone; the entity itself is looked up later, when the goal
        // tries to start.
        return new FollowEntityGoal(
                mob,
                parameters.method_25926("target"),
                parameters.method_10574("speed"),
                parameters.method_10583("minDistance"),
                parameters.method_10583("maxDistance"));
    }

    @Override
    public Class<FollowEntityGoal> getGoalClass() {
        return FollowEntityGoal.class;
    }
}
