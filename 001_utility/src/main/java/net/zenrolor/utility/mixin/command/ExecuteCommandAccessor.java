/*
 * Exposes two static methods of class_3050 to other code through Mixin invokers.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_3050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3050.class)
public interface ExecuteCommandAccessor {
	/**
	 * Mixin swaps each body for a call to the target method named after the invoker without its
	 * call prefix, so the AssertionError is reached only if this mixin wasn't applied.
	 */
	@Invoker
	static ArgumentBuilder<class_2168, ?> callAddConditionLogic(CommandNode<class_2168> root, ArgumentBuilder<class_2168, ?> builder, boolean positive, class_3050.class_3052 condition) {
		throw new AssertionError("Replaced By Mixin");
	}

	@Invoker
	static RedirectModifier<class_2168> callCreateEntityModifier(Function<class_1297, Optional<class_1297>> entityGetter) {
		throw new AssertionError("Replaced By Mixin");
	}
}
