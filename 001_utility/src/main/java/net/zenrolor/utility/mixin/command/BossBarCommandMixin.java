/*
 * Extends the command tree built by class_3019's register with /bossbar set <id> score link
 * <target> <objective> and /bossbar set <id> score unlink. Link first confirms the objective's
 * name exists in the server scoreboard, then resolves the targets and records one
 * BossbarScoreLinker link per target against the bossbar id. Unlink passes only the id to
 * BossbarScoreLinker.unlink. Target suggestions merge fixed selectors, online player names and
 * existing score holders.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2214;
import net.minecraft.class_2232;
import net.minecraft.class_2233;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3019;
import net.minecraft.class_7157;
import net.minecraft.class_9015;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.util.BossbarScoreLinker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3019.class)
public abstract class BossBarCommandMixin {
	/**
	 * A HashSet drops duplicates, such as a player who is online and also a score holder, so each
	 * name is suggested once; set order isn't kept.
	 */
	private static final SuggestionProvider<class_2168> SCORE_HOLDER_SUGGESTIONS = (ctx, builder) -> {
		Set<String> names = new HashSet<>();
		// Hardcoded entity selectors
		names.add("@s");
		names.add("@p");
		names.add("@a");
		names.add("@r");
		names.add("@e");
		// Online players by profile name
		ctx.getSource().method_9211().method_3760().method_14571().forEach(p -> {
			names.add(p.method_7334().getName());
		});
		// Existing score holders
		Collection<class_9015> holders = ctx.getSource().method_9211().method_3845().method_1178();
		for (class_9015 h : holders) {
			names.add(h.method_5820());
		}
		return class_2172.method_9265(names, builder);
	};

	/**
	 * Injected at TAIL so register has already added the bossbar tree this walks.
	 */
	@Inject(at = @At("TAIL"), method = "register")
	private static void utility$addScoreLinking(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, CallbackInfo ci) {
		// Path: /bossbar set <id> score (link <target> <objective> | unlink)
		// Find /bossbar
		var root = dispatcher.getRoot();
		CommandNode<class_2168> bossbarNode = root.getChild("bossbar");
		// Each lookup returns early when the node is missing or of the wrong kind (instanceof is
		// also false for null), so the new branch is silently not added.
		if (!(bossbarNode instanceof LiteralCommandNode)) return;

		// Find bossbar set node
		CommandNode<class_2168> setNode = bossbarNode.getChild("set");
		if (!(setNode instanceof LiteralCommandNode)) return;

		// Find bossbar set id node
		CommandNode<class_2168> idNode = setNode.getChild("id");
		if (idNode == null) return;

		// Build: score (link target objective | unlink)
		LiteralArgumentBuilder<class_2168> scoreBuilder = class_2170.method_9247("score")
			.then(
				class_2170.method_9247("link")
					.then(
						class_2170.method_9244("target", class_2233.method_9451())
							.suggests(SCORE_HOLDER_SUGGESTIONS)
							.then(
								class_2170.method_9244("objective", class_2214.method_9391())
									.executes(context -> {
										// id is read from the existing id argument node the new
										// branch hangs under, so the branch needs no argument of
										// its own for it.
										class_2960 id = class_2232.method_9443(context, "id");
										class_266 objective = class_2214.method_9395(context, "objective");
										MinecraftServer server = context.getSource().method_9211();
										class_269 scoreboard = server.method_3845();
										// A failed lookup sends an error and returns 0 before any
										// target is resolved, so nothing is linked.
										if (scoreboard.method_1170(objective.method_1113()) == null) {
											context.getSource().method_9213(class_2561.method_43470("No such objective: " + objective.method_1113()));
											return 0;
										}
										Collection<class_9015> targets = class_2233.method_9458(context, "target");
										for (class_9015 target : targets) {
											BossbarScoreLinker.link(id, target, objective.method_1113());
											context.getSource().method_9226(() -> class_2561.method_43470("Linked bossbar " + id + " to " + target.method_5820() + " score in " + objective.method_1113()), true);
										}
										// Returns 1 however many targets were linked.
										return 1;
									})
							)
					)
			)
			.then(
				class_2170.method_9247("unlink")
					.executes(context -> {
						class_2960 id = class_2232.method_9443(context, "id");
						BossbarScoreLinker.unlink(id);
						context.getSource().method_9226(() -> class_2561.method_43470("Unlinked bossbar " + id + " from any score"), true);
						return 1;
					})
			);

		// Brigadier's addChild merges into an existing child of the same name rather than
		// replacing it.
		idNode.addChild(scoreBuilder.build());
	}
}
