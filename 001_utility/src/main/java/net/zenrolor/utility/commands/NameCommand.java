package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2178;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public class NameCommand {
	
	/**
	 * Sets the custom name of every selected entity to a text component.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		dispatcher.register(
				class_2170.method_9247("name")
						.requires(source -> source.method_9259(2))
						.then(class_2170.method_9244("targets", class_2186.method_9306())
								.then(class_2170.method_9244("name", class_2178.method_9281(registryAccess))
										.executes(context -> setName(
												context.getSource(),
												class_2186.method_9317(context, "targets"),
												class_2178.method_9280(context, "name")
										))))
		);
	}
	
	private static int setName(class_2168 source, Collection<? extends class_1297> targets, class_2561 name) {
		for (class_1297 target : targets)
			target.method_5665(name);
		
		source.method_9226(() -> class_2561.method_43469("commands.name.success", targets.size()), true);
		return targets.size();
	}
	
}
