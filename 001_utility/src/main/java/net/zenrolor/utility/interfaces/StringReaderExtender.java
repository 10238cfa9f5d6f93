/*
 * State attached to a string reader: the current argument name and the Brigadier context builder
 * for class_2168 sources, each with a getter and setter.
 */
package net.zenrolor.utility.interfaces;

import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;

public interface StringReaderExtender
{
	String utility$getCurrentArgName();

	void utility$setCurrentArgName(String currentArgName);

	CommandContextBuilder<class_2168> utility$getCurrentContextBuilder();

	void utility$setCurrentContextBuilder(CommandContextBuilder<class_2168> builder);

	/**
	 * The vector counter can be read or reset but never set directly through this interface.
	 */
	int utility$getVectorCounter();

	void utility$resetVectorCounter();
}
