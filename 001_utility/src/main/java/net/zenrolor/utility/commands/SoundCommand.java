/*
 * Builds the server command tree "sound", whose load, play, stop and modify branches turn command
 * input into network payloads sent to each selected target, so that the actual sound work happens
 * on the receiving side. The play, stop and modify branches share one shape from
 * buildSourceArgument: a targets argument followed by atPos, atEntity or atTarget, which sets
 * whether a position, a set of entities or the targets themselves are carried in the request.
 * Every executor resolves its arguments, passes them to loadSound, playSound, stopSound or
 * editSound, and those build one payload and send it to each target. Each executor returns the
 * target count as the command result.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2245;
import net.minecraft.class_2277;
import net.minecraft.class_2321;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.SoundRequest;
import net.zenrolor.utility.data.UtilityStats;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members; register must be called with the dispatcher once so that the tree
 * exists before any input is parsed.
 */
public class SoundCommand {
	/**
	 * The whole tree sits under one requires check, so only sources for which method_9259(2)
	 * returns true see or run any branch. Under play, stop and modify the id argument or
	 * subcommand literals come after the source branch, so a full play line reads like "sound play
	 * <targets> atTarget 5 <sound> <category>". The pos and entities values are read through
	 * CommandHelper.tryGetArgument with null as the fallback, because only the atPos or atEntity
	 * branch declares them, and the null pair is what the helper methods use to fall back to the
	 * targets.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// The stop branch has four executors: by sound, by id, by both, and one on the bare source
		// node that passes null for both. That lets a stop line end right after atPos, atEntity or
		// atTarget, and SoundRequest.removeSound then decides what matching on nulls means. Each
		// modify literal changes exactly one property and passes null for all the others, so one
		// command line can never set two properties at once. Volume and pitch reject values below
		// 0 at parse time, while playTime has no lower bound.
		dispatcher.register(class_2170.method_9247("sound")
			.requires(s -> s.method_9259(2))
			
			.then(class_2170.method_9247("load")
				.then(class_2170.method_9244("targets", class_2186.method_9308())
					.then(class_2170.method_9244("sound", class_2232.method_9441()).suggests(class_2321.field_10934)
						.executes(ctx ->
							loadSound(class_2186.method_9312(ctx, "targets"), class_2232.method_9443(ctx, "sound")))))
			)
			
			.then(class_2170.method_9247("play")
				.then(buildSourceArgument(class_2170.method_9244("targets", class_2186.method_9308()),
					class_2170.method_9244("id", IntegerArgumentType.integer())
						.then(class_2170.method_9244("sound", class_2232.method_9441()).suggests(class_2321.field_10934)
							.then(playArgsForCategory(class_3419.field_15250))
							.then(playArgsForCategory(class_3419.field_15253))
							.then(playArgsForCategory(class_3419.field_15247))
							.then(playArgsForCategory(class_3419.field_15252))
							.then(playArgsForCategory(class_3419.field_15245))
							.then(playArgsForCategory(class_3419.field_15251))
							.then(playArgsForCategory(class_3419.field_15254))
							.then(playArgsForCategory(class_3419.field_15248))
							.then(playArgsForCategory(class_3419.field_15256))
							.then(playArgsForCategory(class_3419.field_15246))
						)
					)
				)
			)
			
			.then(class_2170.method_9247("stop")
				.then(buildSourceArgument(class_2170.method_9244("targets", class_2186.method_9308()),
					arg -> arg
						.then(class_2170.method_9247("sound")
							.then(class_2170.method_9244("sound", class_2232.method_9441()).suggests(class_2321.field_10934)
								.executes(ctx -> stopSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									class_2232.method_9443(ctx, "sound"), null)))
						)
						.then(class_2170.method_9247("id")
							.then(class_2170.method_9244("id", IntegerArgumentType.integer())
								.executes(ctx -> stopSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									null, IntegerArgumentType.getInteger(ctx, "id")
								)))
						)
						.then(class_2170.method_9247("soundAndId")
							.then(class_2170.method_9244("sound", class_2232.method_9441()).suggests(class_2321.field_10934)
								.then(class_2170.method_9244("id", IntegerArgumentType.integer())
									.executes(ctx -> stopSound(
										class_2186.method_9312(ctx, "targets"),
										CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
										CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
										class_2232.method_9443(ctx, "sound"), IntegerArgumentType.getInteger(ctx, "id")
								)))))
						.executes(ctx -> stopSound(
								class_2186.method_9312(ctx, "targets"),
								CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
								CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
								null, null
							))))
			)
			
			.then(class_2170.method_9247("modify")
				.then(buildSourceArgument(class_2170.method_9244("targets", class_2186.method_9308()),
					class_2170.method_9244("id", IntegerArgumentType.integer())
						.then(class_2170.method_9247("volume")
							.then(class_2170.method_9244("volume", FloatArgumentType.floatArg(0))
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									FloatArgumentType.getFloat(ctx, "volume"),
									null, null, null, null, null, null))))
						.then(class_2170.method_9247("pitch")
							.then(class_2170.method_9244("pitch", FloatArgumentType.floatArg(0))
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, FloatArgumentType.getFloat(ctx, "pitch"),
									null, null, null, null, null))))
						.then(class_2170.method_9247("repeat")
							.then(class_2170.method_9244("repeat", BoolArgumentType.bool())
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, null, BoolArgumentType.getBool(ctx, "repeat"),
									null, null, null, null))))
						.then(class_2170.method_9247("repeatDelay")
							.then(class_2170.method_9244("repeatDelay", class_2245.method_9489())
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, null, null, IntegerArgumentType.getInteger(ctx, "repeatDelay"),
									null, null, null))))
						.then(class_2170.method_9247("linearAttenuation")
							.then(class_2170.method_9244("linearAttenuation", BoolArgumentType.bool())
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, null, null, null, BoolArgumentType.getBool(ctx, "linearAttenuation"),
									null, null))))
						.then(class_2170.method_9247("playTime")
							.then(class_2170.method_9244("playTime", FloatArgumentType.floatArg())
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, null, null, null, null,
									FloatArgumentType.getFloat(ctx, "playTime"), null))))
						.then(class_2170.method_9247("paused")
							.then(class_2170.method_9244("paused", BoolArgumentType.bool())
								.executes(ctx -> editSound(
									class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									null, null, null, null, null, null, BoolArgumentType.getBool(ctx, "paused"))))))))
		);
	}

    /**
     * Builds one category subtree under play. Its literal name comes from the category's
     * method_14840 string, and register adds this subtree once for each of the ten class_3419
     * constants it lists.
     */
    private static LiteralArgumentBuilder<class_2168> playArgsForCategory(class_3419 category) {
		// The optional trailing arguments form a single chain (volume, pitch, repeat, repeatDelay,
		// linearAttenuation, playTime), so a later one can only be given after all earlier ones.
		// Each executor reads the arguments up to its node and fills the rest with defaults:
		// volume 1, pitch 1, repeat false, repeatDelay 0, linearAttenuation true, playTime 0. For
		// example, ending the line after a volume of 0.5 calls playSound with 0.5, 1, false, 0,
		// true, 0.
		return class_2170.method_9247(category.method_14840())
			.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
				CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
				CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
				IntegerArgumentType.getInteger(ctx, "id"),
				class_2232.method_9443(ctx, "sound"),
				category,
				1f, 1f, false, 0, true, 0
			)).then(class_2170.method_9244("volume", FloatArgumentType.floatArg(0))
				.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
					CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
					CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
					IntegerArgumentType.getInteger(ctx, "id"),
					class_2232.method_9443(ctx, "sound"),
					category,
					FloatArgumentType.getFloat(ctx, "volume"), 1f, false, 0, true, 0
				)).then(class_2170.method_9244("pitch", FloatArgumentType.floatArg(0))
					.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
						CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
						CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
						IntegerArgumentType.getInteger(ctx, "id"),
						class_2232.method_9443(ctx, "sound"),
						category,
						FloatArgumentType.getFloat(ctx, "volume"), FloatArgumentType.getFloat(ctx, "pitch"),
						false, 0, true, 0)
					)
					.then(class_2170.method_9244("repeat", BoolArgumentType.bool())
						.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
							CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
							CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
							IntegerArgumentType.getInteger(ctx, "id"),
							class_2232.method_9443(ctx, "sound"),
							category,
							FloatArgumentType.getFloat(ctx, "volume"), FloatArgumentType.getFloat(ctx, "pitch"),
							BoolArgumentType.getBool(ctx, "repeat"), 0, true, 0)
						)
						.then(class_2170.method_9244("repeatDelay", class_2245.method_9489())
							.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
								CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
								CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
								IntegerArgumentType.getInteger(ctx, "id"),
								class_2232.method_9443(ctx, "sound"),
								category,
								FloatArgumentType.getFloat(ctx, "volume"), FloatArgumentType.getFloat(ctx, "pitch"),
								BoolArgumentType.getBool(ctx, "repeat"), IntegerArgumentType.getInteger(ctx, "repeatDelay"),
								true, 0)
							)
							.then(class_2170.method_9244("linearAttenuation", BoolArgumentType.bool())
								.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
									CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
									CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
									IntegerArgumentType.getInteger(ctx, "id"),
									class_2232.method_9443(ctx, "sound"),
									category,
									FloatArgumentType.getFloat(ctx, "volume"), FloatArgumentType.getFloat(ctx, "pitch"),
									BoolArgumentType.getBool(ctx, "repeat"), IntegerArgumentType.getInteger(ctx, "repeatDelay"),
									BoolArgumentType.getBool(ctx, "linearAttenuation"), 0)
                                )
								.then(class_2170.method_9244("playTime", FloatArgumentType.floatArg())
									.executes(ctx -> playSound(class_2186.method_9312(ctx, "targets"),
										CommandHelper.tryGetArgument(ctx, "pos", class_2277::method_9736, null),
										CommandHelper.tryGetArgument(ctx, "entities", class_2186::method_9317, null),
										IntegerArgumentType.getInteger(ctx, "id"),
										class_2232.method_9443(ctx, "sound"),
										category,
										FloatArgumentType.getFloat(ctx, "volume"), FloatArgumentType.getFloat(ctx, "pitch"),
										BoolArgumentType.getBool(ctx, "repeat"), IntegerArgumentType.getInteger(ctx, "repeatDelay"),
										BoolArgumentType.getBool(ctx, "linearAttenuation"), FloatArgumentType.getFloat(ctx, "playTime"))
                                    )
                                )
                            )
                        )
                    )
                )
            );
	}
	
	/**
	 * Sends a LoadSoundPayload naming the sound to each target and returns how many targets there
	 * were, which is 0 for an empty selection.
	 */
	private static int loadSound(Collection<class_3222> targets, class_2960 sound) {
		for (class_3222 player : targets) {
			// Calls method_7281 with UtilityStats.SOUND_LOADING_STAT on each target before its
			// payload is sent, so this runs once per player per command.
			player.method_7281(UtilityStats.SOUND_LOADING_STAT);
			ServerPlayNetworking.send(player, new Payloads.LoadSoundPayload(sound));
		}
		return targets.size();
	}
	
	/**
	 * Builds a single SoundRequest through SoundRequest.createSound and sends the same request
	 * object to every target. The pos and entities values come from whichever source branch
	 * matched, and at most one of them is non-null.
	 */
	private static int playSound(Collection<class_3222> targets, @Nullable class_243 pos,
								 @Nullable Collection<? extends class_1297> entities, int id, class_2960 sound, class_3419 category,
								 float volume, float pitch, boolean repeat, int repeatDelay, boolean linearAttenuation, float playTime) {
		// Covers the atTarget branch, where neither pos nor entities was parsed. The targets
		// themselves become the entities, so with two targets and atTarget the request carries
		// those two players' UUIDs.
		if (pos == null && entities == null) entities = targets;
		
		// The entity collection is turned into UUIDs here, so the payload holds identifiers rather
		// than entity objects. The list stays null only when pos was given.
		SoundRequest request =
			SoundRequest.createSound(pos, entityListToUuidList(entities), id, sound, category, volume, pitch, repeat, repeatDelay, linearAttenuation, playTime);
		// The request is built once, outside the loop, so every recipient gets identical data.
		for (class_3222 player : targets) {
			ServerPlayNetworking.send(player, new Payloads.SoundRequestPayload(request));
		}
		// The result counts recipients, not entities or sounds, so atEntity with five entities but
		// one target still returns 1.
		return targets.size();
	}
	
	/**
	 * Uses the same source fallback as playSound. The sound and id are each nullable, and the stop
	 * branch passes null for whichever it did not parse, leaving SoundRequest.removeSound to
	 * decide how they filter.
	 */
	private static int stopSound(Collection<class_3222> targets,
								 @Nullable class_243 pos, @Nullable Collection<? extends class_1297> entities, @Nullable class_2960 sound, @Nullable Integer id) {
		// Without this fallback, atTarget would reach removeSound with neither a position nor any
		// entities.
		if (pos == null && entities == null) entities = targets;
		
		// Both id and sound pass through unchanged, so with the bare stop form this request
		// carries two nulls.
		SoundRequest request = SoundRequest.removeSound(pos, entityListToUuidList(entities), id, sound);
		for (class_3222 player : targets) {
			ServerPlayNetworking.send(player, new Payloads.SoundRequestPayload(request));
		}
		// This returns the number of players messaged and does not report whether any sound was
		// actually stopped.
		return targets.size();
	}
	
	/**
	 * Each nullable property means "leave unchanged" from the caller's side. The modify branch
	 * always passes exactly one non-null property and the id of the sound to change.
	 */
	private static int editSound(Collection<class_3222> targets,
								 @Nullable class_243 pos, @Nullable Collection<? extends class_1297> entities, int id,
								 @Nullable Float volume, @Nullable Float pitch, @Nullable Boolean repeat, @Nullable Integer repeatDelay,
								 @Nullable Boolean linearAttenuation, @Nullable Float playTime, @Nullable Boolean paused) {
		// Uses the same fallback as playSound, so atTarget edits sounds that are tied to the
		// targets themselves.
		if (pos == null && entities == null) entities = targets;
		
		// The nulls go into SoundRequest.editSound as given, and no defaults are filled here,
		// unlike play.
		SoundRequest request = SoundRequest.editSound(pos, entityListToUuidList(entities), id,
			volume, pitch, repeat, repeatDelay, linearAttenuation, playTime, paused);
		for (class_3222 player : targets) {
			ServerPlayNetworking.send(player, new Payloads.SoundRequestPayload(request));
		}
		// As in the other helpers, the returned count is the number of targets messaged, or 0 when
		// the selection is empty.
		return targets.size();
	}
	
	
	/**
	 * This overload is for callers that already hold one finished child builder. It wraps that
	 * builder in a function that attaches it, so the same builder instance becomes the child under
	 * atPos's pos, atEntity's entities and atTarget.
	 */
	public static ArgumentBuilder<class_2168, ?> buildSourceArgument(ArgumentBuilder<class_2168, ?> before,
																																						ArgumentBuilder<class_2168, ?> then) {
		
		return buildSourceArgument(before, arg -> arg.then(then));
	}
	
	/**
	 * Adds three sibling branches under before and runs then once for each: on a pos argument, on
	 * an entities argument, and on the atTarget literal itself. Because then can build fresh
	 * children on each call, the stop branch passes a lambda and gets separate subtrees that
	 * include their own executors. The result is before, so the caller can chain it into its
	 * parent.
	 */
	public static ArgumentBuilder<class_2168, ?> buildSourceArgument(ArgumentBuilder<class_2168, ?> before,
																																						Function<ArgumentBuilder<class_2168, ?>,
																																							ArgumentBuilder<class_2168, ?>> then) {
		// atTarget receives then directly, with no extra argument, which is why the pos and
		// entities lookups must tolerate both being absent.
		return before
			.then(class_2170.method_9247("atPos")
				.then(then.apply(class_2170.method_9244("pos", class_2277.method_9737()))))
			.then(class_2170.method_9247("atEntity")
				.then(then.apply(class_2170.method_9244("entities", class_2186.method_9306()))))
			.then(then.apply(class_2170.method_9247("atTarget")));
	}
	
	/**
	 * Returns null only when given null, so the caller's pos-only case stays distinguishable from
	 * an empty entity list.
	 */
	@Nullable
	private static List<UUID> entityListToUuidList(@Nullable Collection<? extends class_1297> entities) {
		// Maps each entity through method_5667 to a UUID. An empty selection gives an empty list,
		// not null.
		return entities == null ? null : entities.stream().map(class_1297::method_5667).toList();
	}
}
