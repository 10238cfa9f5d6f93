package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2245;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;

public class ShakeCameraCommand {
	
	/**
	 * Shakes the targets' cameras for a duration in ticks; a new shake replaces the running one.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
				class_2170.method_9247("shakeCamera")
						.requires(source -> source.method_9259(2))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.then(class_2170.method_9244("strength", FloatArgumentType.floatArg(0f))
										.then(class_2170.method_9244("duration", class_2245.method_9489())
												.executes(context -> shakeCamera(
														context.getSource(),
														class_2186.method_9312(context, "targets"),
														FloatArgumentType.getFloat(context, "strength"),
														IntegerArgumentType.getInteger(context, "duration")
												)))))
		);
	}
	
	private static int shakeCamera(class_2168 source, Collection<? extends class_3222> targets, float strength, int duration) {
		MinecraftServer server = source.method_9211();
		
		for (class_3222 target : targets)
			server.execute(() -> ServerPlayNetworking.send(target, new Payloads.FloatIntPayload(Utility.SHAKE_CAMERA, strength, duration)));
		
		source.method_9226(() -> class_2561.method_43469("commands.shakecamera.success", targets.size()), true);
		return targets.size();
	}
	
}
