/*
 * Builds the "entity ... ai" command tree and carries out its set, remove, clear and info actions
 * on the entities chosen by the "targets" argument. The set subtrees are not written here:
 * loadAiGoalsArguments and loadAiTargetsArguments read the managers held by GoalsMapper and let
 * each one attach its own arguments under a literal named after its key. Remove and clear pass
 * each class_1308 target to GoalsMapper and then call method_35060 on its method_18868(). Info
 * reads both goal maps of one entity and formats each entry through property.
 */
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

public class EntityCommand {
	
	/**
	 * The set subtrees are filled while this method runs, so a manager must already be in
	 * GoalsMapper when register is called to get a literal; registryAccess is only passed on to
	 * those managers' command builders.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
		// The goals and targets branches reuse the argument names "id" and "priority"; under
		// remove they differ only in the boolean given to removeGoal, and the bare "clear" literal
		// runs clearAi while its goals and targets children clear one side each.
		dispatcher.register(class_2170
			.method_9247("entity")
			.requires((serverCommandSource) -> {
				// The whole tree, info included, is offered only to sources for which
				// method_9259(2) is true.
				return serverCommandSource.method_9259(2);
			})
			.then(
				class_2170.method_9244("targets", class_2186.method_9306())
					.then(class_2170
						.method_9247("ai")
						.then(((LiteralArgumentBuilder)class_2170
							.method_9247("set")
							.then(class_2170
								.method_9247("goals")
								.then(class_2170
									.method_9244("id", StringArgumentType.string())
									.then(loadAiGoalsArguments(registryAccess, class_2170.method_9244("priority", IntegerArgumentType.integer())))
								)
							))
							.then(class_2170
								.method_9247("targets")
								.then(class_2170
									.method_9244("id", StringArgumentType.string())
									.then(loadAiTargetsArguments(registryAccess, class_2170.method_9244("priority", IntegerArgumentType.integer())))
								)
							)
						)
						.then(((LiteralArgumentBuilder)class_2170
							.method_9247("remove")
							.then(class_2170
								.method_9247("goals")
								.then(class_2170
									.method_9244("id", StringArgumentType.string())
									.executes(ctx -> removeGoal(ctx.getSource(), class_2186.method_9317(ctx, "targets"), StringArgumentType.getString(ctx, "id"), false))
								)
							))
							.then(class_2170
								.method_9247("targets")
								.then(class_2170
									.method_9244("id", StringArgumentType.string())
									.executes(ctx -> removeGoal(ctx.getSource(), class_2186.method_9317(ctx, "targets"), StringArgumentType.getString(ctx, "id"), true))
								)
							)
						)
						.then(((LiteralArgumentBuilder)class_2170
							.method_9247("clear")
							.executes(ctx -> clearAi(ctx.getSource(), class_2186.method_9317(ctx, "targets")))
							.then(class_2170
								.method_9247("goals")
								.executes(ctx -> clearGoals(ctx.getSource(), class_2186.method_9317(ctx, "targets")))
							))
							.then(class_2170
								.method_9247("targets")
								.executes(ctx -> clearTargets(ctx.getSource(), class_2186.method_9317(ctx, "targets")))
							)
						)
						.then(class_2170
							.method_9247("info")
							.executes(ctx -> getAiInfo(ctx.getSource(), class_2186.method_9313(ctx, "targets")))
						)
					)
			)
		);

	}

	private static int setEntityHostility(CommandContext<class_2168> ctx, Collection<? extends class_1297> targets, Collection<? extends class_1297> entities, boolean hostile) throws CommandSyntaxException {


		return targets.size();
	}

	/**
	 * Clears both goal sets of each class_1308 target; other entities are skipped without a
	 * message but still counted, so a selection of three entities of which one is a class_1308
	 * returns 3.
	 */
	private static int clearAi(class_2168 src, Collection<? extends class_1297> targets) {
		for(class_1297 entity : targets) {
			if (entity instanceof class_1308 mob) {
			    GoalsMapper.clearGoals(mob);
			    GoalsMapper.clearTargets(mob);
			    // Called once per mob after GoalsMapper has changed its goals; clearGoals,
			    // clearTargets and removeGoal make the same call at the same point.
			    mob.method_18868().method_35060();
			}
		}
		return targets.size();
	}

	/**
	 * Same loop as clearAi, but only the non-target goals are cleared.
	 */
	private static int clearGoals(class_2168 src, Collection<? extends class_1297> targets) {
		for(class_1297 entity : targets) {
			if (entity instanceof class_1308 mob) {
			    GoalsMapper.clearGoals(mob);
			    mob.method_18868().method_35060();
			}
		}
		return targets.size();
	}

	/**
	 * Same loop as clearAi, but only the target goals are cleared.
	 */
	private static int clearTargets(class_2168 src, Collection<? extends class_1297> targets) {
		for(class_1297 entity : targets) {
			if (entity instanceof class_1308 mob) {
			    GoalsMapper.clearTargets(mob);
			    mob.method_18868().method_35060();
			}
		}
		return targets.size();
	}

	/**
	 * targetGoal picks which set the id is looked up in, so one id string can name different
	 * entries under goals and under targets; the result is the selection size whether or not any
	 * mob had that id.
	 */
	private static int removeGoal(class_2168 src, Collection<? extends class_1297> targets, String id, boolean targetGoal) {
		for(class_1297 entity : targets) {
			if (entity instanceof class_1308 mob) {
				GoalsMapper.removeGoal(mob, id, targetGoal);
			    mob.method_18868().method_35060();
				// Only the target branch also passes null to method_5980, after the goal has been
				// removed.
				if (targetGoal) {
					mob.method_5980(null);
				}
			}
		}

		return targets.size();
	}

	/**
	 * Builds one message: a header with the entity's name, a Goals section from getMobGoals(mob,
	 * false) and a Targets section from getMobGoals(mob, true), each with a placeholder when its
	 * map is empty. Anything that is not a class_1308 fails with WRONG_SUBTYPE_EXCEPTION, given
	 * the entity's name and the name EntityClassNames returns for class_1308.
	 */
	private static int getAiInfo(class_2168 src, class_1297 target) throws CommandSyntaxException {
		if (target instanceof class_1308 mob){
			class_5250 info = class_2561.method_43470(mob.method_5477().getString()+" AI\n").method_27694((style) -> style.method_10977(class_124.field_1060).method_10982(true));
			class_5250 goalsInfo = class_2561.method_43470("Goals\n").method_27694((style) -> style.method_10977(class_124.field_1065).method_10982(true));
			Map<String, SummarizedGoal> goals = GoalsMapper.getMobGoals(mob, false);
			if(!goals.isEmpty()) {
				for (Map.Entry<String, SummarizedGoal> e : goals.entrySet()) {
					// Goal entries always end with a newline, so the Targets header after the last
					// one starts on its own line.
					goalsInfo.method_10852(property(e.getKey(), e.getValue(), true));
				}
			}else{
				goalsInfo.method_10852(class_2561.method_43470("No AI goals\n").method_27694((style) -> style.method_10977(class_124.field_1061).method_10982(false)));
			}

			class_5250 targetsInfo = class_2561.method_43470("Targets\n").method_27694((style) -> style.method_10977(class_124.field_1065).method_10982(true));
			Map<String, SummarizedGoal> targets = GoalsMapper.getMobGoals(mob, true);

			if(!targets.isEmpty()) {
				Iterator<Map.Entry<String, SummarizedGoal>> iterator = targets.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, SummarizedGoal> e = iterator.next();
					// Passing iterator.hasNext() drops the trailing newline of the last entry
					// only, so the message ends without an empty line; the "No AI targets"
					// placeholder also has no newline, unlike the goals one.
					targetsInfo.method_10852(property(e.getKey(), e.getValue(), iterator.hasNext()));
				}
			}else{
				targetsInfo.method_10852(class_2561.method_43470("No AI targets").method_27694((style) -> style.method_10977(class_124.field_1061).method_10982(false)));
			}

			src.method_9226(() -> info.method_10852(goalsInfo).method_10852(targetsInfo), false);
			return 1;
		}else{
			throw EntityClassArgumentType.WRONG_SUBTYPE_EXCEPTION.create(target.method_5477().getString(), EntityClassNames.getNameFromClass(class_1308.class));
		}
	}

	/**
	 * Each entry is written as the id, then "type : ", "priority : " and "parameters : " lines,
	 * with the text from class_2512.method_32270 joined to the last one; a goal with id g and
	 * priority 3 gives "g", "type : ...", "priority : 3", "parameters : " plus that text, and
	 * backToLine adds one final newline.
	 */
	private static class_2561 property(String id, SummarizedGoal goal, boolean backToLine) {
		class_5250 title = class_2561.method_43470(id+"\n").method_27694((style) -> style.method_10977(class_124.field_1075).method_10982(false));
		title.method_10852(class_2561.method_43470("type : "+goal.goalId()+"\n").method_54663(-1));
		title.method_10852(class_2561.method_43470("priority : "+goal.priority()+"\n").method_54663(-1));
		title.method_10852(class_2561.method_43470("parameters : ").method_54663(-1));
		title.method_10852(((class_5250) class_2512.method_32270(goal.parameters())).method_54663(-1));
		if(backToLine){
			title.method_10852(class_2561.method_43470("\n"));
		}

		return title;
	}

	private static ArgumentBuilder<class_2168, ?> loadAiGoalsArguments(class_7157 registryAccess, ArgumentBuilder<class_2168, ?> root) {
		// The double cast only changes the generic type of the iterator returned by
		// GoalsMapper.getGoals.
		Iterator<Map.Entry<class_2960, GoalManager<?,?>>> iterator = (Iterator<Map.Entry<class_2960, GoalManager<?, ?>>>) (Iterator) GoalsMapper.getGoals();

		while(iterator.hasNext()){
			Map.Entry<class_2960, GoalManager<?,?>> entry = iterator.next();
			// root is reassigned to what then returns, so each manager's literal is added as a
			// sibling under "priority"; a key whose toString is k becomes the literal k.
			root = root.then(entry.getValue().getCommandBuilder(registryAccess).apply(class_2170.method_9247(entry.getKey().toString())));
		}

		return root;
	}

	private static ArgumentBuilder<class_2168, ?> loadAiTargetsArguments(class_7157 registryAccess, ArgumentBuilder<class_2168, ?> root) {
		Iterator<Map.Entry<class_2960, GoalManager<?,?>>> iterator = (Iterator<Map.Entry<class_2960, GoalManager<?, ?>>>) (Iterator) GoalsMapper.getTargetGoals();

		while(iterator.hasNext()){
			Map.Entry<class_2960, GoalManager<?,?>> entry = iterator.next();
			// Same as the goals loader but over GoalsMapper.getTargetGoals, so these literals
			// appear only under "set targets".
			root = root.then(entry.getValue().getCommandBuilder(registryAccess).apply(class_2170.method_9247(entry.getKey().toString())));
		}

		return root;
	}
	
	
}
