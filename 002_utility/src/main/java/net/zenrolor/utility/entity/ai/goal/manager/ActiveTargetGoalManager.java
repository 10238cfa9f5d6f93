package net.zenrolor.utility.entity.ai.goal.manager;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.argument.EntityClassArgumentType;
import net.zenrolor.utility.mixin.goals.ActiveTargetGoalAccessor;
import net.zenrolor.utility.mixin.goals.TrackTargetGoalAccessor;
import net.zenrolor.utility.util.EntityClassNames;

/**
 * Handles class_1400 goals on class_1308 mobs, which target a class of entities rather than one
 * entity. getCommandBuilder adds entity class, checkVisibility and checkCanNavigate arguments, and
 * builds one class_1400 per selected mob through handleGoal. getGoalParameters writes the class
 * name and both flags to a class_2487 through the mixin accessors. getGoalFromParameters reads
 * them back, using class_1309 when the stored name gives no suitable class.
 */
public class ActiveTargetGoalManager extends GoalManager<class_1400<? extends class_1309>, class_1308> {
    public ActiveTargetGoalManager(boolean goalTarget) {
        super(goalTarget);
    }

    @Override
    public Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> getCommandBuilder(class_7157 registryAccess) {
        //noinspection CodeBlock2Expr
        return base -> base.then(class_2170.method_9244("entity", EntityClassArgumentType.entityClass(registryAccess, class_1309.class))
                .then(class_2170.method_9244("checkVisibility", BoolArgumentType.bool())
                        .then(class_2170.method_9244("checkCanNavigate", BoolArgumentType.bool()).executes(ctx -> {
                            return handleGoal(ctx, class_1308.class, entity -> {
                                var targetClass = EntityClassArgumentType.getEntityClass(ctx, "entity");
                                // asSubclass would throw ClassCastException for a non-living
                                // class. Checking first turns that case into a command syntax
                                // error that names both classes.
                                if (!class_1309.class.isAssignableFrom(targetClass)) throw buildEntityTypeException(targetClass, class_1309.class);
                                return new class_1400(
                                        entity,
                                        targetClass.asSubclass(class_1309.class),
                                        BoolArgumentType.getBool(ctx, "checkVisibility"),
                                        BoolArgumentType.getBool(ctx, "checkCanNavigate"));
                            });
                        }))));
    }

    @SuppressWarnings("unchecked")
    @Override
    public class_2487 getGoalParameters(class_1400<? extends class_1309> goal) {
        // The same goal is viewed through two accessor interfaces: one exposes the target class,
        // the other the visibility and navigation flags.
        var accessor = ((ActiveTargetGoalAccessor) goal);
        var abstractAccessor = (TrackTargetGoalAccessor) goal;
        var nbt = new class_2487();
        nbt.method_10582("target", EntityClassNames.getNameFromClass(accessor.getTargetClass()));
        nbt.method_10556("checkVisibility", abstractAccessor.getCheckVisibility());
        nbt.method_10556("checkCanNavigate", abstractAccessor.getCheckCanNavigate());
        return nbt;
    }

    static final HashMap<String, Predicate<class_1309>> foundPredicates = new HashMap<>();
    @Override
    public class_1400<? extends class_1309> getGoalFromParameters(class_1308 mob, class_2487 parameters) {
        Class<? extends class_1297> targetClass = EntityClassNames.getClassFromName(parameters.method_10558("target"));
        // A name that getClassFromName cannot map (null) and a class that is not a class_1309 both
        // fall back to class_1309, so a bad saved name still yields a goal.
        if (targetClass == null || !class_1309.class.isAssignableFrom(targetClass)) {
            targetClass = class_1309.class;
        }
        // The raw Class cast bridges the wildcard bound; by this point targetClass is known to be
        // class_1309 or a subclass of it.
        return new class_1400(mob, (Class) targetClass, parameters.method_10577("checkVisibility"), parameters.method_10577("checkCanNavigate"));
    }

    @Override
    public Class<class_1400<? extends class_1309>> getGoalClass() {
        // The double cast through raw Class is needed because a class literal cannot carry the
        // generic parameter directly.
        return (Class<class_1400<? extends class_1309>>) (Class) class_1400.class;
    }
}
