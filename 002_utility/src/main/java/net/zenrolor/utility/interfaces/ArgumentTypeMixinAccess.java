/*
 * Declares one method taking an argument name plus a Brigadier command context builder over
 * class_2168 sources.
 */
package net.zenrolor.utility.interfaces;

import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;

public interface ArgumentTypeMixinAccess {
	void utility$$setCurrentArgName(String argName, CommandContextBuilder<class_2168> contextBuilder);
}
