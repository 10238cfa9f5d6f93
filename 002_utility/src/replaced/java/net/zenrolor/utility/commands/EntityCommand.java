package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.argument.EntityClassArgumentType;
import net.zenrolor.utility.entity.ai.GoalsMapper;
import net.zenrolor.utility.entity.ai.goal.SummarizedGoal;
import net.zenrolor.utility.entity.ai.goal.manager.GoalManager;
import net.zenrolor.utility.util.EntityClassNames;

/**
 * Every branch takes any entities but acts only on class_1308 instances. Others are skipped
 * silently and still counted in the return value. The exception is info, which takes a single
 * entity and throws for anything else.
 */
public class EntityCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("entity").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9306())
                        .then(LiteralArgumentBuilder.<class_2168>literal("ai")
                                .then(LiteralArgumentBuilder .<class_2168>literal("set")
                                        .then(class_2170.method_9247("goals")
                                                .then(class_2170.method_9244("id", StringArgumentType.string())
                                                        .then(loadAiGoalsArguments(registryAccess, class_2170.method_9244("priority", IntegerArgumentType.integer())))))
                                        .then(class_2170.method_9247("targets")
                                                .then(class_2170.method_9244("id", StringArgumentType.string())
                                                        .then(loadAiTargetsArguments(registryAccess, class_2170.method_9244("priority", IntegerArgumentType.integer())))))
                                )
                                .then(LiteralArgumentBuilder.<class_2168>literal("remove")
                                        .then(class_2170.method_9247("goals")
                                                .then(class_2170.method_9244("id", StringArgumentType.string())
                                                        .executes(ctx -> removeGoal(ctx.getSource(), class_2186.method_9317(ctx, "targets"),
                                                                StringArgumentType.getString(ctx, "id"), false))))
                                        .then(class_2170.method_9247("targets")
                                                .then(class_2170.method_9244("id", StringArgumentType.string())
                                                        .executes(ctx -> removeGoal(ctx.getSource(), class_2186.method_9317(ctx, "targets"),
                                                                StringArgumentType.getString(ctx, "id"), true)))))
                                .then(LiteralArgumentBuilder.<class_2168>literal("clear")
                                        .executes(ctx -> clearAi(ctx.getSource(), class_2186.method_9317(ctx, "targets")))
                                        .then(class_2170.method_9247("goals").executes(ctx -> clearGoals(ctx.getSource(), class_2186.method_9317(ctx, "targets"))))
                                        .then(class_2170.method_9247("targets").executes(ctx -> clearTargets(ctx.getSource(), class_2186.method_9317(ctx, "targets")))))
                                .then(class_2170.method_9247("info").executes(ctx -> getAiInfo(ctx.getSource(), class_2186.method_9313(ctx, "targets"))))
                        )

                )
        );
    }

    private static int clearAi(class_2168 src, Collection<? extends class_1297> targets) {
        for (class_1297 entity : targets) {
            if (entity instanceof class_1308 mob) {
                GoalsMapper.clearGoals(mob);
                GoalsMapper.clearTargets(mob);
                // Every mutating path calls method_18868().method_35060() right after the
                // GoalsMapper change.
                mob.method_18868().method_35060();
            }
        }
        // Counts all selected entities, including non-class_1308 ones that were left untouched.
        return targets.size();
    }

    private static int clearGoals(class_2168 src, Collection<? extends class_1297> targets) {
        for (class_1297 entity : targets) {
            if (entity instanceof class_1308 mob) {
                GoalsMapper.clearGoals(mob);
                mob.method_18868().method_35060();
            }
        }
        return targets.size();
    }

    private static int clearTargets(class_2168 src, Collection<? extends class_1297> targets) {
        for (class_1297 entity : targets) {
            if (entity instanceof class_1308 mob) {
                GoalsMapper.clearTargets(mob);
                mob.method_18868().method_35060();
            }
        }
        return targets.size();
    }

    private static int removeGoal(class_2168 src, Collection<? extends class_1297> targets, String id, boolean targetGoal) {
        for (class_1297 entity : targets) {
            if (entity instanceof class_1308 mob) {
                GoalsMapper.removeGoal(mob, id, targetGoal);
                mob.method_18868().method_35060();

                if (targetGoal) {
                    // Only removals of target goals also call method_5980(null). This happens
                    // whether or not the id matched an existing goal.
                    mob.method_5980(null);
                }
            }
        }
        return targets.size();
    }

    /**
     * Returns 1 on success. A non-class_1308 target raises WRONG_SUBTYPE_EXCEPTION, carrying the
     * entity's name and the expected class name.
     */
    private static int getAiInfo(class_2168 src, class_1297 target) throws CommandSyntaxException {
        if (target instanceof class_1308 mob) {
            class_5250 info = class_2561.method_43470(mob.method_5477().getString() + " AI\n")
                    .method_27694(style -> style.method_10977(class_124.field_1060).method_10982(true));

            class_5250 goalsInfo = class_2561.method_43470("Goals\n").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true));
            Map<String, SummarizedGoal> goals = GoalsMapper.getMobGoals(mob, false);
            if (!goals.isEmpty()) {
                for (Map.Entry<String, SummarizedGoal> entries : goals.entrySet()) {
                    // Every goal entry ends with a newline, because the Targets heading follows.
                    goalsInfo.method_10852(property(entries.getKey(), entries.getValue(), true));
                }
            } else {
                goalsInfo.method_10852(class_2561.method_43470("No AI goals\n").method_27694(style -> style.method_10977(class_124.field_1061).method_10982(false)));
            }

            class_5250 targetsInfo = class_2561.method_43470("Targets\n").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true));
            Map<String, SummarizedGoal> targets = GoalsMapper.getMobGoals(mob, true);
            if (!targets.isEmpty()) {
                // An explicit iterator lets the last entry skip its trailing newline, so the
                // message does not end with a blank line.
                for (Iterator<Map.Entry<String, SummarizedGoal>> iterator = targets.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, SummarizedGoal> entries = iterator.next();
                    targetsInfo.method_10852(property(entries.getKey(), entries.getValue(), iterator.hasNext()));
                }
            } else {
                // No trailing newline here either, for the same reason.
                targetsInfo.method_10852(class_2561.method_43470("No AI targets").method_27694(style -> style.method_10977(class_124.field_1061).method_10982(false)));
            }

            // The sections are appended into info, so the message reads name, goals, then targets.
            // The flag here is false, whereas clearchat passes true.
            src.method_9226(() -> info.method_10852(goalsInfo).method_10852(targetsInfo), false);
            return 1;
        }
        throw EntityClassArgumentType.WRONG_SUBTYPE_EXCEPTION.create(target.method_5477().getString(), EntityClassNames.getNameFromClass(class_1308.class));
    }

    /**
     * Builds one entry: the id, then type, priority and parameters, each on its own line. The
     * parameters are rendered through class_2512.method_32270. backToLine adds a final newline.
     */
    private static class_2561 property(String id, SummarizedGoal goal, boolean backToLine) {
        class_5250 title = class_2561.method_43470(id + "\n")
                .method_27694(style -> style.method_10977(class_124.field_1075).method_10982(false));
        title.method_10852(class_2561.method_43470("type : " + goal.goalId() + "\n").method_54663(-1));
        title.method_10852(class_2561.method_43470("priority : " + goal.priority() + "\n").method_54663(-1));
        title.method_10852(class_2561.method_43470("parameters : ").method_54663(-1));
        title.method_10852(((class_5250)class_2512.method_32270(goal.parameters())).method_54663(-1));
        if (backToLine) {
            title.method_10852(class_2561.method_43470("\n"));
        }
        return title;
    }

    /**
     * Adds one literal per registered goal manager, named by its identifier's string form and
     * extended by that manager's own command builder. Order follows the GoalsMapper iterator, and
     * root comes back with every branch attached.
     */
    private static ArgumentBuilder<class_2168, ?> loadAiGoalsArguments(class_7157 registryAccess, ArgumentBuilder<class_2168, ?> root) {
        for (Iterator<Map.Entry<class_2960, GoalManager<?, ?>>> iterator = GoalsMapper.getGoals(); iterator.hasNext(); ) {
            Map.Entry<class_2960, GoalManager<?, ?>> entry = iterator.next();
            root = root.then(entry.getValue().getCommandBuilder(registryAccess)
                    .apply(class_2170.method_9247(entry.getKey().toString())));
        }
        return root;
    }

    /**
     * Same as loadAiGoalsArguments, but for target goals. Both sets hang under separate "goals"
     * and "targets" literals, so an identifier present in both does not collide.
     */
    private static ArgumentBuilder<class_2168, ?> loadAiTargetsArguments(class_7157 registryAccess, ArgumentBuilder<class_2168, ?> root) {
        for (Iterator<Map.Entry<class_2960, GoalManager<?, ?>>> iterator = GoalsMapper.getTargetGoals(); iterator.hasNext(); ) {
            Map.Entry<class_2960, GoalManager<?, ?>> entry = iterator.next();
            root = root.then(entry.getValue().getCommandBuilder(registryAccess)
                    .apply(class_2170.method_9247(entry.getKey().toString())));
        }
        return root;
    }

    private static int setEntityHostility(CommandContext<class_2168> ctx, Collection<? extends class_1297> targets, Collection<? extends class_1297> entities, boolean hostile) throws CommandSyntaxException {
        return targets.size();
    }
}
