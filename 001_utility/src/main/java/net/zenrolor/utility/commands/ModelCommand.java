/*
 * Registers a "model" command that edits animation data stored as components on item stacks, and
 * lets an item be swapped while keeping that data. register builds the tree, and
 * buildAnimationManager adds a shared set of play, pause, stop, resume, setTime, setSpeed, reverse
 * and reset literals. These forward either to the item-level methods, which act on
 * MODEL_ANIMATION_COMPONENT, or to Core, which edits one named entry ("dissolve") in the
 * MODEL_CORE_ANIMATIONS_COMPONENT map. Each action loops over the targets from
 * CommandHelper.findSlots: it skips empty stacks, edits the component, hands the stack back
 * through method_32332, then calls method_7623 on field_7512 when the holder is a class_3222.
 * Time-based edits read the world time once per command, and each action returns the target count,
 * not the number changed.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2240;
import net.minecraft.class_2245;
import net.minecraft.class_2287;
import net.minecraft.class_3222;
import net.minecraft.class_3545;
import net.minecraft.class_5630;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.argument.LoopModeArgumentType;
import net.zenrolor.utility.data.LoopMode;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members; register is the entry point and every other method is reached from
 * the tree it builds.
 */
public class ModelCommand
{
	/**
	 * Builds the whole "model" tree once; registryAccess is needed only by the item argument of
	 * swapItem, and only sources for which method_9259(2) holds can run any branch.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess)
	{
		// Subcommands are attached inside the callback given to CommandHelper.buildSlotsFinder,
		// and every executor reads its targets with CommandHelper.findSlots on its context. The
		// "dissolve" branch passes null for play because its own play takes a loop mode (default
		// HOLD, speed 1) instead of an animation name, and binds "dissolve" into each Core call.
		// swapItem uses count 1 with false for method_9781, or an explicit count from 1 to 99 with
		// true.
		dispatcher.register(CommandHelper.buildSlotsFinder(class_2170.method_9247("model")
				.requires(s -> s.method_9259(2)), root -> root
				// Animation
				.then(buildAnimationManager(class_2170.method_9247("animation"),
						ModelCommand::playAnimation,
						ModelCommand::pauseAnimation,
						ModelCommand::stopAnimation,
						ModelCommand::resumeAnimation,
						ModelCommand::setTimeAnimation,
						ModelCommand::setSpeedAnimation,
						ModelCommand::reverseAnimation
				))

				.then(class_2170.method_9247("coreAnimation")
						.then(buildAnimationManager((class_2170.method_9247("dissolve")),
								null,
								(c, s) -> Core.pauseAnimation(c, s, "dissolve"),
								(c, s) -> Core.stopAnimation(c, s, "dissolve"),
								(c, s) -> Core.resumeAnimation(c, s, "dissolve"),
								(c, s, i) -> Core.setTimeAnimation(c, s, i, "dissolve"),
								(c, s, f) -> Core.setSpeedAnimation(c, s, f, "dissolve"),
								(c, s) -> Core.reverseAnimation(c, s, "dissolve")
						)
								.then(class_2170.method_9247("play")
										.executes(c -> Core.playAnimation(c.getSource(),
												CommandHelper.findSlots(c),
												LoopMode.HOLD,
												1f,
												"dissolve")
										)
										.then(class_2170.method_9244("loopMode", LoopModeArgumentType.loopMode())
												.executes(c -> Core.playAnimation(c.getSource(),
														CommandHelper.findSlots(c),
														LoopModeArgumentType.getLoopMode(c, "loopMode"),
														1f,
														"dissolve")
												)
												.then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
														.executes(c -> Core.playAnimation(c.getSource(),
																CommandHelper.findSlots(c),
																LoopModeArgumentType.getLoopMode(c, "loopMode"),
																FloatArgumentType.getFloat(c, "speed"),
																"dissolve")
														)
												)
										)
								)
								.then(class_2170.method_9247("setLoopMode")
										.then(class_2170.method_9244("loopMode", LoopModeArgumentType.loopMode())
												.executes(c -> Core.setLoopMode(c.getSource(),
														CommandHelper.findSlots(c),
														LoopModeArgumentType.getLoopMode(c, "loopMode"),
														"dissolve")
												)
										)
								)
						)
				)

				// Item
				.then(class_2170.method_9247("swapItem")
						.then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
								.executes(c -> swapItem(c.getSource(),
										CommandHelper.findSlots(c),
										class_2287.method_9777(c, "item").method_9781(1, false)
								))
								.then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 99))
										.executes(c -> swapItem(c.getSource(),
												CommandHelper.findSlots(c),
												class_2287.method_9777(c, "item").method_9781(IntegerArgumentType.getInteger(c, "count"), true)
										))
								)
						)
				)

				// Entity
				.then(class_2170.method_9247("entity")
						.then(class_2170.method_9244("targets", class_2186.method_9306())
								.then(class_2170.method_9244("slot", class_2240.method_9473())

								)
						)
				)
		));
	}

	/**
	 * Shape shared by pause, stop, resume and reverse, which need only the source and the targets.
	 */
	@FunctionalInterface
	private interface GenericAction
	{
		int call(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets);
	}

	@FunctionalInterface
	private interface PlayAction
	{
		/**
		 * Passing a null interpolation together with an interpolateDuration of 0 means no blend
		 * from the previous animation is requested.
		 */
		int call(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation, float speed, @Nullable String interpolation, int interpolateDuration);
	}

	@FunctionalInterface
	private interface IntAction
	{
		/**
		 * Used by setTime and also by reset, which passes 0.
		 */
		int call(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, int i);
	}

	@FunctionalInterface
	private interface FloatAction
	{
		/**
		 * Used by setSpeed with the float parsed from the "speed" argument.
		 */
		int call(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, float f);
	}

	/**
	 * Adds one literal per non-null action under node and returns node for chaining; a null action
	 * leaves its literal out. Argument depth sets the play defaults: "play walk" gives speed 1, no
	 * interpolation and duration 0; "play walk 2 10" gives speed 2, "linear" and 10; "play walk 2
	 * 10 true" gives "smooth".
	 */
	private static LiteralArgumentBuilder<class_2168> buildAnimationManager(LiteralArgumentBuilder<class_2168> node, @Nullable PlayAction play, GenericAction pause, GenericAction stop, GenericAction resume, IntAction setTime, FloatAction setSpeed, GenericAction reverse)
	{
		// Base animation manager for item
		if (play != null)
			node.then(class_2170.method_9247("play")

					.then(class_2170.method_9244("animation", StringArgumentType.word())
							.executes(c -> play.call(c.getSource(),
									CommandHelper.findSlots(c),
									StringArgumentType.getString(c, "animation"),
									1f,
									null,
									0
							))

							.then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
									.executes(c -> play.call(c.getSource(),
											CommandHelper.findSlots(c),
											StringArgumentType.getString(c, "animation"),
											FloatArgumentType.getFloat(c, "speed"),
											null,
											0
									))
									.then(class_2170.method_9244("interpolateDuration", class_2245.method_9489())
											.executes(c -> play.call(c.getSource(),
													CommandHelper.findSlots(c),
													StringArgumentType.getString(c, "animation"),
													FloatArgumentType.getFloat(c, "speed"),
													"linear",
													IntegerArgumentType.getInteger(c, "interpolateDuration")
											))
											.then(class_2170.method_9244("smooth", BoolArgumentType.bool())
													.executes(c -> play.call(c.getSource(),
															CommandHelper.findSlots(c),
															StringArgumentType.getString(c, "animation"),
															FloatArgumentType.getFloat(c, "speed"),
															BoolArgumentType.getBool(c, "smooth") ? "smooth" : "linear",
															IntegerArgumentType.getInteger(c, "interpolateDuration")
													))
											)
									)
							)
					)
			);

		// This literal and the other argument-free ones forward only the source and the targets
		// found by CommandHelper.findSlots.
		if (pause != null)
			node.then(class_2170.method_9247("pause")
					.executes(c -> pause.call(c.getSource(),
							CommandHelper.findSlots(c)
					))
			);

		if (stop != null)
			node.then(class_2170.method_9247("stop")
					.executes(c -> stop.call(c.getSource(),
							CommandHelper.findSlots(c)
					))
			);

		if (resume != null)
		{
			node.then(class_2170.method_9247("resume")
					.executes(c -> resume.call(c.getSource(),
							CommandHelper.findSlots(c)
					))
			);
		}

		// The time argument is read back with IntegerArgumentType.getInteger, as
		// interpolateDuration is in play.
		if (setTime != null)
			node.then(class_2170.method_9247("setTime")
					.then(class_2170.method_9244("time", class_2245.method_9489())
							.executes(c -> setTime.call(c.getSource(),
									CommandHelper.findSlots(c),
									IntegerArgumentType.getInteger(c, "time")
							))
					)
			);

		if (setSpeed != null)
			node.then(class_2170.method_9247("setSpeed")
					.then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
							.executes(c -> setSpeed.call(c.getSource(),
									CommandHelper.findSlots(c),
									FloatArgumentType.getFloat(c, "speed")
							))
					)
			);

		if (reverse != null)
			node.then(class_2170.method_9247("reverse")
					.executes(c -> reverse.call(c.getSource(),
							CommandHelper.findSlots(c)
					))
			);

		// reset exists only when setTime does, because it is setTime with a time of 0 rather than
		// a separate action.
		if (setTime != null)
			node.then(class_2170.method_9247("reset")
					.executes(c -> setTime.call(c.getSource(),
							CommandHelper.findSlots(c),
							0
					))
			);

		// Returned so the caller can keep chaining; the dissolve branch adds its own play and
		// setLoopMode to this node.
		return node;
	}

	/**
	 * Starts the named animation at the current world time on every non-empty target, replacing
	 * any previous MODEL_ANIMATION_COMPONENT value. The old value becomes a parent for blending
	 * only when it exists, interpolation is non-null and interpolateDuration is non-zero.
	 */
	private static int playAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation, float speed, @Nullable String interpolation, int interpolateDuration)
	{
		// Read once before the loop so every target gets the same start time.
		long time = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			// Empty stacks are skipped but still counted in the returned size.
			if (!stack.method_7960())
			{
				ModelAnimationData data = new ModelAnimationData(animation, time, speed);
				// With a null default, a stack without a previous animation yields null here,
				// which rules out the parent branch below.
				ModelAnimationData oldData = stack.method_57825(UtilityComponents.MODEL_ANIMATION_COMPONENT, null);
				// Example: "play walk 2 10 true" over an existing animation wraps it as parent
				// with "smooth" and 10; "play walk 2 0 true" has duration 0, so the old data is
				// dropped even though "smooth" was given.
				if (oldData != null && interpolation != null && interpolateDuration != 0)
					data = data.withParent(oldData, interpolation, interpolateDuration);
				stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, data);
				// The edited stack is handed back to the slot reference before the holder update
				// below.
				stackReference.method_32332(stack);
				// Only class_3222 holders get the method_7623 call on field_7512; other entities
				// get no such call.
				if (target.method_15441() instanceof class_3222 playerEntity)
					playerEntity.field_7512.method_7623();
			}
		}
		// Counts every target, including skipped empty stacks, not the number of stacks changed.
		return targets.size();
	}

	/**
	 * Applies ModelAnimationData.paused at the current world time.
	 */
	private static int pauseAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets)
	{
		long time = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				// Only stacks carrying the component are edited and written back; others are left
				// as they are and still counted.
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).paused(time));
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * Same flow as pauseAnimation, passing the current world time to ModelAnimationData.resumed
	 * instead.
	 */
	private static int resumeAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets)
	{
		long time = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).resumed(time));
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * Removes the component with method_57381 instead of replacing it, so no world time is read;
	 * stacks lacking it are not written back.
	 */
	private static int stopAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets)
	{
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57381(UtilityComponents.MODEL_ANIMATION_COMPONENT);
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * time is the requested animation position and serverTime the current world time; both go to
	 * withTime, and reset arrives here with time 0.
	 */
	private static int setTimeAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, int time)
	{
		long serverTime = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).withTime(serverTime, time));
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * Passes the current world time along with the new speed to withSpeed, under the same skip
	 * rules as the other item-level actions.
	 */
	private static int setSpeedAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, float speed)
	{
		long time = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).withSpeed(time, speed));
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * Hands the current world time to ModelAnimationData.reversed; stacks lacking the component
	 * are skipped.
	 */
	private static int reverseAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets)
	{
		long time = source.method_9225().method_8510();
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			class_1799 stack = stackReference.method_32327().method_7972();
			if (!stack.method_7960())
			{
				if (stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT))
				{
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).reversed(time));
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
		}
		return targets.size();
	}

	/**
	 * Mirrors the item-level actions for one named entry in the MODEL_CORE_ANIMATIONS_COMPONENT
	 * map; each method takes the entry name as its last parameter, which register binds to
	 * "dissolve".
	 */
	private static class Core
	{
		/**
		 * Sets the map on the stack before returning it, and callers set it again after changing
		 * it. A stack that had no map therefore carries an empty one afterwards, though the slot
		 * sees this only if the caller writes back.
		 */
		private static Map<String, ModelAnimationData> grabAnimationsMap(class_1799 stack)
		{
			Map<String, ModelAnimationData> map = stack.method_57825(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, null);
			// Building a new HashMap in both branches means callers always change a map that is
			// not the instance read from the stack.
			if (map == null)
				map = new HashMap<>();
			else
				map = new HashMap<>(map);
			stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
			return map;
		}

		private static int playAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, LoopMode loopMode, float speed, String animation)
		{
			long time = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					// The entry's first field takes loopMode.method_15434(), where the item-level
					// play stores the animation name; setLoopMode later changes this field with
					// withAnimation. An existing entry under the same name is overwritten.
					map.put(animation, new ModelAnimationData(loopMode.method_15434(), time, speed));
					// Every Core action follows this order: change the map, set it on the stack,
					// then write the stack back.
					stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
			return targets.size();
		}

		/**
		 * Here emptiness is tested on the slot's stack before method_7972 is applied, unlike most
		 * Core methods; for an empty slot the result is the same skip.
		 */
		private static int pauseAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation)
		{
			long time = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				if (!stackReference.method_32327().method_7960())
				{
					var stack = stackReference.method_32327().method_7972();
					var map = grabAnimationsMap(stack);
					// getOrDefault with null behaves like get here; a null result means no entry
					// under this name, and the slot is not written.
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.paused(time));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}

		/**
		 * Same flow as pauseAnimation, using ModelAnimationData.resumed at the current world time.
		 */
		private static int resumeAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation)
		{
			long time = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				if (!stackReference.method_32327().method_7960())
				{
					var stack = stackReference.method_32327().method_7972();
					var map = grabAnimationsMap(stack);
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.resumed(time));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}

		/**
		 * Needs no world time, and unlike the other Core actions it writes the stack back even
		 * when no entry existed. A stack that had no map can thus gain an empty one.
		 */
		private static int stopAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation)
		{
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					// Removing a missing key leaves the HashMap unchanged.
					map.remove(animation);
					stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
					stackReference.method_32332(stack);
					if (target.method_15441() instanceof class_3222 playerEntity)
						playerEntity.field_7512.method_7623();
				}
			}
			return targets.size();
		}

		/**
		 * animationTime is the requested position and serverTime the current world time, and both
		 * go to withTime; reset from the command tree arrives with animationTime 0.
		 */
		private static int setTimeAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, int animationTime, String animation)
		{
			long serverTime = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.withTime(serverTime, animationTime));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}

		/**
		 * Changes the entry's speed through withSpeed at the current world time; with no entry the
		 * slot is not written.
		 */
		private static int setSpeedAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, float animationSpeed, String animation)
		{
			long time = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.withSpeed(time, animationSpeed));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}

		/**
		 * Reverses the entry through reversed at the current world time; skipped when the name has
		 * no entry.
		 */
		private static int reverseAnimation(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, String animation)
		{
			long time = source.method_9225().method_8510();
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.reversed(time));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}

		/**
		 * Replaces the value Core.playAnimation filled from method_15434, using withAnimation; it
		 * needs no world time, and targets without the entry are not written.
		 */
		private static int setLoopMode(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, LoopMode loopMode, String animation)
		{
			for (var target : targets)
			{
				var stackReference = target.method_15442();
				class_1799 stack = stackReference.method_32327().method_7972();
				if (!stack.method_7960())
				{
					var map = grabAnimationsMap(stack);
					var data = map.getOrDefault(animation, null);
					if (data != null)
					{
						map.put(animation, data.withAnimation(loopMode.method_15434()));
						stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
						stackReference.method_32332(stack);
						if (target.method_15441() instanceof class_3222 playerEntity)
							playerEntity.field_7512.method_7623();
					}
				}
			}
			return targets.size();
		}
	}

	/**
	 * Replaces each non-empty target's stack with one built from newItem, carrying over both
	 * animation components so the animation state survives the swap.
	 */
	private static int swapItem(class_2168 source, Collection<class_3545<class_5630, class_1297>> targets, class_1799 newItem)
	{
		for (var target : targets)
		{
			var stackReference = target.method_15442();
			// Empty slots are left empty, yet still counted in the result.
			if (!stackReference.method_32327().method_7960())
			{
				var stack = newItem.method_7972();

				// Both values are read from the old stack before it is replaced. Either may be
				// null, and then the new stack keeps whatever it already has for that component.
				ModelAnimationData data = stackReference.method_32327().method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT);
				var dataCore = stackReference.method_32327().method_57824(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT);

				if (data != null)
					stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, data);

				if (dataCore != null)
					stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, dataCore);

				// The write-back replaces the old stack; the class_3222 update follows it, as in
				// the animation actions.
				stackReference.method_32332(stack);
				if (target.method_15441() instanceof class_3222 playerEntity)
					playerEntity.field_7512.method_7623();
			}
		}
		// Counts every target, including empty slots that were skipped.
		return targets.size();
	}
}
