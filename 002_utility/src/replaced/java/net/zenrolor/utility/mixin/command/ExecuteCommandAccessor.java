/*
 * Mixin invoker for class_3050's static addConditionLogic, taking a root node, an argument
 * builder, a positive flag and a class_3052 condition and returning a builder.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.class_2168;
import net.minecraft.class_3050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3050.class)
public interface ExecuteCommandAccessor {

	@Invoker
	static ArgumentBuilder<class_2168, ?> callAddConditionLogic(CommandNode<class_2168> root, ArgumentBuilder<class_2168, ?> builder, boolean positive, class_3050.class_3052 condition) {
		// Mixin replaces this body, so the AssertionError shows only if the mixin failed to apply.
		throw new AssertionError("Replaced By Mixin");
	}
}
