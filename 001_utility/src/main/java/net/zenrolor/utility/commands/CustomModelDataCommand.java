/*
 * Registers "customModelData" on the shared slot finder, so it can act on entity slots or on one
 * block container slot, with "set" and "reset" subcommands. Both resolve slots through
 * CommandHelper.findSlots, skip empty stacks, write each changed stack back through its slot
 * reference, and return how many stacks changed.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3545;
import net.minecraft.class_5630;
import net.minecraft.class_7157;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

public class CustomModelDataCommand {
	
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
		dispatcher.register(CommandHelper.buildSlotsFinder(
				class_2170.method_9247("customModelData").requires(source -> source.method_9259(2)),
				then -> then
						.then(class_2170.method_9247("set")
								.then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
										.executes(context -> {
											// The value node was built with integer(0), so
											// negative values are rejected while parsing and never
											// reach this point.
											int value = IntegerArgumentType.getInteger(context, "value");
											Collection<? extends class_3545<class_5630, ?>> slots = CommandHelper.findSlots(context);
											
											int count = 0;
											
											for (class_3545<class_5630, ?> slot : slots) {
												class_5630 stackReference = slot.method_15442();
												class_1799 itemStack = stackReference.method_32327();
												
												// Empty stacks are skipped and not counted; a
												// selector over five slots with two filled reports
												// 2.
												if (itemStack.method_7960()) continue;
												
												itemStack.method_57379(class_9334.field_49637, new class_9280(value));
												// The stack is written back through its reference,
												// so the slot holds the stack that now carries the
												// component.
												stackReference.method_32332(itemStack);
												
												count++;
											}
											
											// count changes inside the loop, so it is copied to an
											// effectively final local that the feedback lambda can
											// capture.
											int resultCount = count;
											context.getSource().method_9226(
													() -> class_2561.method_43470("Set CustomModelData to " + value + " on " + resultCount + " item(s)."), false);
											return count;
										})))
						.then(class_2170.method_9247("reset")
								.executes(context -> {
									Collection<? extends class_3545<class_5630, ?>> slots = CommandHelper.findSlots(context);
									
									int count = 0;
									
									for (class_3545<class_5630, ?> slot : slots) {
										class_5630 stackReference = slot.method_15442();
										class_1799 itemStack = stackReference.method_32327();
										
										// Stacks that lack the component are skipped as well, so
										// reset counts only the stacks it actually changed.
										if (itemStack.method_7960() || !itemStack.method_57826(class_9334.field_49637)) continue;
										
										itemStack.method_57381(class_9334.field_49637);
										stackReference.method_32332(itemStack);
										
										count++;
									}
									
									// When nothing was removed, the message goes through
									// method_9213 instead of the success path, and 0 is returned.
									if (count == 0) {
										context.getSource().method_9213(class_2561.method_43470("No CustomModelData to remove."));
									} else {
										int resultCount = count;
										context.getSource().method_9226(
												() -> class_2561.method_43470("Removed CustomModelData from " + resultCount + " item(s)."), false);
									}
									
									return count;
								})))
		);
	
	}
}
