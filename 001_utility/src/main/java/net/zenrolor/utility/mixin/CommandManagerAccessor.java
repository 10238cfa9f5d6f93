/*
 * Mixin invoker that exposes class_2170's static checkCommand method. Mixin replaces this body
 * when it applies, so the AssertionError is thrown only if that replacement never happened.
 */
package net.zenrolor.utility.mixin;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.ContextChain;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_2170.class)
public interface CommandManagerAccessor {
	@Invoker
	static ContextChain<class_2168> callCheckCommand(ParseResults<class_2168> parseResults, String command, class_2168 source) {
		throw new AssertionError("Replaced By Mixin");
	}
}
