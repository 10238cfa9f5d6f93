/*
 * Defines the /velocity command, which applies a velocity vector to the source's own entity or to
 * a <targets> selection and reports the result back to the source. Each branch resolves its
 * arguments and ends in one of two appliers: throwInDirection gives every target the same vector,
 * while throwAtPos derives a separate vector per target aimed at a resolved point. For each
 * class_3222 target, both appliers queue a Vec3dPayload tagged velocity_change on the server
 * executor. They then pass the vector to method_18799, set field_6037, and return the target
 * count.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2267;
import net.minecraft.class_2277;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.VelocityArgumentType;

public class VelocityCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Branches without <targets> wrap the source's own entity from method_9229 in a singleton,
		// so they act only on the caller. The strength argument is built with VelocityArgumentType
		// but read back with FloatArgumentType.getFloat, so that type must yield a float under the
		// same name.
		dispatcher.register(class_2170.method_9247("velocity")
				.requires(source -> source.method_9259(2))

				// /velocity <velocity>
				.then(class_2170.method_9244("velocity", class_2277.method_9735(false))
						.executes(ctx -> throwInDirectionArg(ctx.getSource(), Collections.singleton(ctx.getSource().method_9229()), class_2277.method_9734(ctx, "velocity")))
				)

				// /velocity toEntity <target> <strength> [<offset>]
				.then(class_2170.method_9247("toEntity")
						.then(class_2170.method_9244("target", class_2186.method_9309())
								.then(class_2170.method_9244("strength", VelocityArgumentType.velocity())
										.executes(ctx -> throwAtEntity(ctx.getSource(), Collections.singleton(ctx.getSource().method_9229()), class_2186.method_9313(ctx, "target"), FloatArgumentType.getFloat(ctx, "strength"), null))
										.then(class_2170.method_9244("offset", class_2277.method_9735(false))
												.executes(ctx -> throwAtEntity(ctx.getSource(), Collections.singleton(ctx.getSource().method_9229()), class_2186.method_9313(ctx, "target"), FloatArgumentType.getFloat(ctx, "strength"), class_2277.method_9734(ctx, "offset")))
										)
								)
						)
				)

				// /velocity toPos <pos> <strength>
				.then(class_2170.method_9247("toPos")
						.then(class_2170.method_9244("pos", class_2277.method_9737())
								.then(class_2170.method_9244("strength", VelocityArgumentType.velocity())
										.executes(ctx -> throwAtPosArg(ctx.getSource(), Collections.singleton(ctx.getSource().method_9229()), class_2277.method_9734(ctx, "pos"), FloatArgumentType.getFloat(ctx, "strength")))
								)
						)
				)

				// /velocity <targets> <velocity>
				.then(class_2170.method_9244("targets", class_2186.method_9306())
						.then(class_2170.method_9244("velocity", class_2277.method_9735(false))
								.executes(ctx -> throwInDirectionArg(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2277.method_9734(ctx, "velocity")))
						)

						// /velocity <targets> toEntity <target> <strength> [<offset>]
						.then(class_2170.method_9247("toEntity")
								.then(class_2170.method_9244("target", class_2186.method_9309())
										.then(class_2170.method_9244("strength", VelocityArgumentType.velocity())
												.executes(ctx -> throwAtEntity(ctx.getSource(), class_2186.method_9317(ctx,"targets"), class_2186.method_9313(ctx, "target"), FloatArgumentType.getFloat(ctx, "strength"), null))
												.then(class_2170.method_9244("offset", class_2277.method_9735(false))
														.executes(ctx -> throwAtEntity(ctx.getSource(), class_2186.method_9317(ctx,"targets"), class_2186.method_9313(ctx, "target"), FloatArgumentType.getFloat(ctx, "strength"), class_2277.method_9734(ctx, "offset")))
												)
										)
								)
						)

						// /velocity <targets> toPos <pos> <strength>
						.then(class_2170.method_9247("toPos")
								.then(class_2170.method_9244("pos", class_2277.method_9737())
										.then(class_2170.method_9244("strength", VelocityArgumentType.velocity())
												.executes(ctx -> throwAtPosArg(ctx.getSource(), class_2186.method_9317(ctx,"targets"), class_2277.method_9734(ctx, "pos"), FloatArgumentType.getFloat(ctx, "strength")))
										)
								)
						)
				)
		);
	}
	/**
	 * The optional offset is resolved against a copy of the source placed at class_243.field_1353,
	 * so its relative parts do not depend on where the caller stands. The result is added with
	 * method_1019 to the target's method_19538 position. When the offset node is not used, the
	 * executes lambda passes null and field_1353 is used as is.
	 */
	private static int throwAtEntity(class_2168 src, Collection<? extends class_1297> targets, class_1297 target, float strength, class_2267 offset){
		class_243 offsetPos;
		if (offset != null){
			offsetPos = offset.method_9708(src.method_9208(class_243.field_1353));
		} else{
			offsetPos = class_243.field_1353;
		}
		return throwAtPos(src, targets, target.method_19538().method_1019(offsetPos), strength);
	}
	/**
	 * Resolves pos against the unmodified source, so here relative coordinates are taken from the
	 * caller, unlike the toEntity offset.
	 */
	private static int throwAtPosArg(class_2168 src, Collection<? extends class_1297> targets, class_2267 pos, float strength){
		return throwAtPos(src, targets, pos.method_9708(src), strength);
	}
	private static int throwAtPos(class_2168 src, Collection<? extends class_1297> targets, class_243 pos, float strength){
		for (class_1297 entity : targets) {
			// Computed inside the loop from each entity's own position, so targets at different
			// places each get their own vector toward the same point, all scaled by the same
			// strength.
			class_243 targetVelocity = pos.method_1020(entity.method_19538()).method_1029().method_1021(strength);
			if (entity instanceof  class_3222 player){
				// The send is handed to the server executor's execute, and the lambda captures
				// this entity's player and vector, so each queued packet carries its own values.
				src.method_9211().execute(() -> ServerPlayNetworking.send(player, new Payloads.Vec3dPayload("velocity_change", targetVelocity)));
			}
			entity.method_18799(targetVelocity);
			entity.field_6037 = true;
		}
		// A single target is named in the message; any other size, zero included, uses the count
		// form. Each coordinate of the aim point is formatted with Locale.ROOT and %f, giving six
		// decimals with a dot separator whatever the server locale. The command result equals the
		// target count.
		if (targets.size() == 1) {
			src.method_9226(() -> class_2561.method_43469("commands.velocity.success.single.target", targets.iterator().next().method_5476(), String.format(Locale.ROOT, "%f", pos.field_1352), String.format(Locale.ROOT, "%f", pos.field_1351), String.format(Locale.ROOT, "%f", pos.field_1350)), true);
		} else {
			src.method_9226(() -> class_2561.method_43469("commands.velocity.success.multiple.target", targets.size(), String.format(Locale.ROOT, "%f", pos.field_1352), String.format(Locale.ROOT, "%f", pos.field_1351), String.format(Locale.ROOT, "%f", pos.field_1350)), true);
		}
		return targets.size();
	}
	/**
	 * velocityArg is resolved from a source placed at field_1353, so it depends only on the typed
	 * values. The source entity's current method_18798 vector is used, or field_1353 when
	 * method_9228 returns null. That vector keeps only the axes whose flag method on velocity
	 * returns true; each false flag clears that component with method_38499 before the remainder
	 * is added to velocityArg.
	 */
	private static int throwInDirectionArg(class_2168 src, Collection<? extends class_1297> targets, class_2267 velocity){
		class_243 velocityArg = velocity.method_9708(src.method_9208(class_243.field_1353));
		class_1297 srcEntity = src.method_9228();
		class_243 srcVelocity = srcEntity == null ? class_243.field_1353 : srcEntity.method_18798();
		if (!velocity.method_9705()) {
			srcVelocity = srcVelocity.method_38499(class_2350.class_2351.field_11048, 0);
		}
		if (!velocity.method_9706()) {
			srcVelocity = srcVelocity.method_38499(class_2350.class_2351.field_11052, 0);
		}
		if (!velocity.method_9707()) {
			srcVelocity = srcVelocity.method_38499(class_2350.class_2351.field_11051, 0);
		}
		class_243 targetVelocity = srcVelocity.method_1019(velocityArg);
		return throwInDirection(src, targets, targetVelocity);
	}
	/**
	 * Unlike throwAtPos, the one vector passed in is given unchanged to every target, and the
	 * messages report that vector instead of a point.
	 */
	private static int throwInDirection(class_2168 src, Collection<? extends class_1297> targets, class_243 targetVelocity){
		for (class_1297 entity : targets) {
			if (entity instanceof  class_3222 player){
				src.method_9211().execute(() -> ServerPlayNetworking.send(player, new Payloads.Vec3dPayload("velocity_change", targetVelocity)));
			}
			entity.method_18799(targetVelocity);
			entity.field_6037 = true;
		}
		if (targets.size() == 1) {
			src.method_9226(() -> class_2561.method_43469("commands.velocity.success.single", targets.iterator().next().method_5476(), String.format(Locale.ROOT, "%f", targetVelocity.field_1352), String.format(Locale.ROOT, "%f", targetVelocity.field_1351), String.format(Locale.ROOT, "%f", targetVelocity.field_1350)), true);
		} else {
			src.method_9226(() -> class_2561.method_43469("commands.velocity.success.multiple", targets.size(), String.format(Locale.ROOT, "%f", targetVelocity.field_1352), String.format(Locale.ROOT, "%f", targetVelocity.field_1351), String.format(Locale.ROOT, "%f", targetVelocity.field_1350)), true);
		}
		return targets.size();
	}
}
