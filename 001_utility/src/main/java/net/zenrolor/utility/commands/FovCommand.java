package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.commands.argument.Operation;
import net.zenrolor.utility.commands.argument.OperationArgumentType;

public class FovCommand {
	
	/**
	 * Combines each target's field of view with a value; the client applies the operation to its
	 * own current FOV.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
				class_2170.method_9247("fov")
						.requires(source -> source.method_9259(2))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.then(class_2170.method_9244("operation", OperationArgumentType.operation())
										.then(class_2170.method_9244("value", FloatArgumentType.floatArg())
												.executes(context -> changeFov(
														context.getSource(),
														class_2186.method_9312(context, "targets"),
														OperationArgumentType.getOperation(context, "operation"),
														FloatArgumentType.getFloat(context, "value")
												)))))
		);
	}
	
	private static int changeFov(class_2168 source, Collection<? extends class_3222> targets, Operation operation, float value) {
		if (operation.isInvalid(value)) {
			source.method_9213(class_2561.method_43471("commands.fov.divisionbyzero"));
			return 0;
		}
		MinecraftServer server = source.method_9211();
		
		for (class_3222 target : targets)
			server.execute(() -> ServerPlayNetworking.send(target, new Payloads.FloatIntPayload(Utility.FOV_MODIFIER, value, operation.tag)));
		
		source.method_9226(() -> class_2561.method_43469("commands.fov.success", targets.size()), true);
		return targets.size();
	}
	
}
