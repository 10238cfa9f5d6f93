/*
 * Lets a numeric command argument take a %-delimited text component instead of a number. During
 * parsing, parseArgument reads the component and loadArgument stores it in the context builder
 * under a key from getTextArgName or getVecTextArgName. At execution, readText resolves such a
 * text against the source, and readPosArg turns the stored texts into axes of a position, keeping
 * typed numbers for the other axes.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2178;
import net.minecraft.class_2267;
import net.minecraft.class_2268;
import net.minecraft.class_2278;
import net.minecraft.class_2280;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_7225;
import net.minecraft.class_8824;
import net.minecraft.class_9010;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.mixin.command.CommandContextAccessor;
import net.zenrolor.utility.mixin.command.DefaultPosArgumentAccessor;
import net.zenrolor.utility.mixin.command.LookingPosArgumentAccessor;

public class NumberTextFormatter
{

	/**
	 * Appended to an argument's name to form the key under which its parsed text is stored beside
	 * the argument's own entry, e.g. pos becomes pos$$utilityParsedText.
	 */
	public final static String TEXT_ARG_SUFFIX = "$$utilityParsedText";
	public static class_2561 parseArgument(StringReader originalReader, class_7225.class_7874 registryLookup) throws CommandSyntaxException
	{
		int start = originalReader.getCursor();
		if (registryLookup != null)
		{
			class_2561 rawmessage;
			// Skips the opening % without checking it, so callers test canParseText first.
			originalReader.skip();
			try
			{
				rawmessage = class_9010.method_55377(registryLookup, originalReader, class_8824.field_46597);
			}
			catch (Exception exception)
			{
				// Uses the cause's message when there is one, so a wrapped exception shows the
				// underlying parse error.
				String message = exception.getCause() != null ? exception.getCause().getMessage() : exception.getMessage();
				throw class_2178.field_9842.createWithContext(originalReader, message);
			}

			if (originalReader.canRead() && originalReader.read() == '%')
				return rawmessage;
			// Rewinding to start makes a missing closing % report its error at the opening %.
			originalReader.setCursor(start);
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedEndOfQuote().createWithContext(originalReader);
		}
		else
			throw UtilityCommands.REGISTRY_NULL_EXCEPTION.createWithContext(originalReader);
	}

	public static boolean canParseText(StringReader reader)
	{
		return reader.canRead() && reader.peek() == '%';
	}

	/**
	 * For a class_2168 source the component is passed through class_2564.method_10881 with the
	 * source's method_9228 value; if that throws, or the source is of another type, the unresolved
	 * text is turned into a string as it is.
	 */
	public static String readText(CommandContext<?> context, class_2561 text)
	{
		if (context.getSource() instanceof class_2168 source)
		{
			try
			{
				text = class_2564.method_10881(source, text, source.method_9228(), 0);
			}
			catch (CommandSyntaxException e)
			{
			}
		}
		return text.getString();
	}

	public static String getTextArgName(String sourceName)
	{
		return sourceName + TEXT_ARG_SUFFIX;
	}

	/**
	 * Key for one axis of a vector argument, e.g. pos with 2 gives pos$$utilityParsedText-2.
	 */
	public static String getVecTextArgName(String sourceName, int i)
	{
		return getTextArgName(sourceName) + '-' + i;
	}

	public static class_2267 readPosArg(class_2267 argument, String name, CommandContext<class_2168> context)
	{
		return readPosArg(argument, name, context, 0, 1, 2);
	}

	/**
	 * textIndex[i] is the typed place of the text that axis i takes: a rotation is typed yaw first
	 * but keeps pitch in x.
	 */
	public static class_2267 readPosArg(class_2267 argument, String name, CommandContext<class_2168> context, int... textIndex)
	{
		class_2267 pos = argument;
		// The accessor exposes the raw argument map, so a text key can be tested for presence
		// without getArgument throwing on a missing name.
		Map<String, ParsedArgument<class_2168, ?>> argumentMap = ((CommandContextAccessor) context).getArguments();
		var vec = new double[3];
		for (int i = 0; i < 3; i++)
		{
			var textArg = getVecTextArgName(name, textIndex[i]);
			if (argumentMap.containsKey(textArg))
			{
				try
				{
					// Text that does not parse as a double is an error, as for a double argument.
					vec[i] = Double.parseDouble(readText(context, context.getArgument(textArg, class_2561.class)));
				}
				catch (NumberFormatException e)
				{
					throw new IllegalArgumentException("Text argument '" + name + "' is not a valid double", e);
				}
			}
			else
			{
				if (pos instanceof LookingPosArgumentAccessor lArgument)
				{
					vec[i] = switch (i)
							{
								case 0 -> lArgument.getX();
								case 1 -> lArgument.getY();
								case 2 -> lArgument.getZ();
								default -> throw new IllegalStateException("Unexpected value: " + i);
							};
				}
				else if (pos instanceof DefaultPosArgumentAccessor dArgument)
				{
					vec[i] = switch (i)
							{
								// Each axis takes its number through method_9740 with 0.0, while
								// the same axis's method_9741 value is carried into the rebuilt
								// class_2278 below.
								case 0 -> dArgument.getX().method_9740(0.0);
								case 1 -> dArgument.getY().method_9740(0.0);
								case 2 -> dArgument.getZ().method_9740(0.0);
								default -> throw new IllegalStateException("Unexpected value: " + i);
							};
				}
			}
		}
		// The argument is rebuilt from vec in its own form; one matching neither accessor is
		// returned unchanged, so any text found for it has no effect.
		if (pos instanceof LookingPosArgumentAccessor)
			pos = new class_2268(vec[0], vec[1], vec[2]);
		else if (pos instanceof DefaultPosArgumentAccessor dArgument)
			pos = new class_2280(
					new class_2278(dArgument.getX().method_9741(), vec[0]),
					new class_2278(dArgument.getY().method_9741(), vec[1]),
					new class_2278(dArgument.getZ().method_9741(), vec[2])
			);
		return pos;
	}

	public static void loadArgument(CommandContextBuilder<class_2168> contextBuilder, String name, int start, int end, class_2561 text)
	{
		if (contextBuilder == null)
			return;

		ParsedArgument<class_2168, class_2561> parsed = new ParsedArgument<>(start, end, text);
		contextBuilder.withArgument(name, parsed);
	}

}
