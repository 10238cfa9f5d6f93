/*
 * Forwards selected game rule changes to every online player by sending a payload when executeSet
 * runs. SEND_KEYS_IN_UI_GAMERULE maps to a fixed boolean channel. Any other rule is passed to
 * GravityChangerCompatibilityManager only when that mod is installed, and that manager supplies
 * the channel and value type. The new value is read from the command's value argument, and one
 * payload per player is queued on the server.
 */
package net.zenrolor.utility.mixin;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_3065;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.GameruleType;
import net.zenrolor.utility.GravityChangerCompatibilityManager;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3065.class)
public abstract class GameruleMixin {
	/**
	 * Not cancellable: the hook runs at HEAD, before the rule is applied, and never stops
	 * executeSet. It takes the value straight from the command arguments, not from the stored
	 * rule.
	 */
	@Inject(at = @At("HEAD"), method = "executeSet")
	private static <T extends class_1928.class_4315<T>> void SetGravity(CommandContext<class_2168> context, class_1928.class_4313<T> key, CallbackInfoReturnable<Integer> cir) {
		MinecraftServer server = context.getSource().method_9211();
		String channel;
		// Stays BOOLEAN for the send_keys_in_ui branch, which never reassigns it.
		GameruleType target = GameruleType.BOOLEAN;
		// Compares the two keys' method_20771 results, not the key objects themselves.
		if (key.method_20771().equals(UtilityGamerules.SEND_KEYS_IN_UI_GAMERULE.method_20771())) {
			channel = "send_keys_in_ui";
		} else {
			if (!Utility.gravityChangerInstalled)
				return;

			GravityChangerCompatibilityManager.GamerulePackage gamerulePackage = GravityChangerCompatibilityManager.grabGamerulePackage(key.method_20771(), context);
			// Rules the manager does not recognise return here without sending anything.
			if (!gamerulePackage.validGamerule())
				return;

			channel = gamerulePackage.channel();
			target = gamerulePackage.target();
		}

		// The argument getter in each case must match the type of the rule's value argument, or
		// reading value fails.
		switch (target) {
			case BOOLEAN -> {
				boolean value = BoolArgumentType.getBool(context, "value");

				for (class_3222 player : server.method_3760().method_14571()) {
					// Each send is queued with server.execute rather than sent inline; each lambda
					// captures its own player together with the shared channel and value.
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload(channel, value)));
				}
			}
			case DOUBLE -> {
				// Narrowed to float for FloatPayload, which can lose precision; for example, 1.5
				// stays exactly 1.5f, but 0.1 becomes the nearest float.
				float value = (float)DoubleArgumentType.getDouble(context, "value");

				for (class_3222 player : server.method_3760().method_14571()) {
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.FloatPayload(channel, value)));
				}
			}
			case INTEGER -> {
				int value = IntegerArgumentType.getInteger(context, "value");

				for (class_3222 player : server.method_3760().method_14571()) {
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.IntPayload(channel, value)));
				}
			}
		}
	}
}
