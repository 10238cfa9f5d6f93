/*
 * Turns a command token into a packed int color and offers color suggestions that carry their own
 * color value. parse reads the token, converts it with class_5251.method_27719 and returns
 * method_27716 of the result. listSuggestions merges the names from class_124.method_540 with a
 * padded form of a typed hex code. It keeps the entries that match the typed text and writes them
 * through SuggestionsBuilderAccessor, so the color set through SuggestionMixinAccess stays on each
 * suggestion.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2177;
import net.minecraft.class_5251;
import net.zenrolor.utility.interfaces.SuggestionMixinAccess;
import net.zenrolor.utility.mixin.SuggestionsBuilderAccessor;

public class AdvancedColorArgumentType implements ArgumentType<Integer> {
	private static final Collection<String> EXAMPLES = Arrays.asList("red", "green", "#FFFFFF", "#FF0000");

	public static AdvancedColorArgumentType color() {
		return new AdvancedColorArgumentType();
	}

	public static Integer getColor(final CommandContext<class_2168> context, final String name) {
		return context.getArgument(name, Integer.class);
	}

	public Integer parse(final StringReader stringReader) throws CommandSyntaxException {
		int i = stringReader.getCursor();

		// '#' is accepted on top of the unquoted-string characters, which do not include it, so a
		// hex form such as "#FF0000" is read as one token.
		while (stringReader.canRead() && (StringReader.isAllowedInUnquotedString(stringReader.peek()) || stringReader.peek() == '#')) {
			stringReader.skip();
		}

		String string = stringReader.getString().substring(i, stringReader.getCursor());
		DataResult<class_5251> dataResult = class_5251.method_27719(string);
		if (dataResult.error().isPresent()) {
			throw class_2177.field_9840.createWithContext(stringReader, string);
		} else {
			class_5251 textColor = dataResult.getOrThrow();
			return textColor.method_27716();
		}
	}

	public <S> CompletableFuture<Suggestions> listSuggestions(final CommandContext<S> context, final SuggestionsBuilder builder) {
		SuggestionsBuilderAccessor accessor = (SuggestionsBuilderAccessor) builder;
		String remaining = builder.getRemaining();
		String remainingLowerCase = remaining.toLowerCase(Locale.ROOT);
		Collection<String> list = class_124.method_540(true, false);
		// A partial hex code is padded with zeros to seven characters, so "#F" becomes "#F00000";
		// input already seven or more characters long is added unchanged.
		if (remaining.matches("#[0-9a-fA-F]*")) {
			StringBuilder sb = new StringBuilder(remaining);
			while (sb.length() < 7) {
				sb.append('0');
			}

			list.add(sb.toString());
		}

		for (String string : list) {
			String lowerCase = string.toLowerCase(Locale.ROOT);
			if (class_2172.method_27136(remainingLowerCase, lowerCase) || remainingLowerCase.equals(lowerCase)) {
				// The range runs from the builder's start to the end of the whole input, so
				// accepting the suggestion replaces everything typed for this argument.
				Suggestion suggestion = new Suggestion(StringRange.between(builder.getStart(), builder.getInput().length()), string);
				DataResult<class_5251> dataResult = class_5251.method_27719(string);
				// Candidates that method_27719 rejects are dropped. Accepted ones go into the
				// result list directly, since builder.suggest would build a fresh Suggestion
				// without the color set here.
				if (dataResult.isSuccess()) {
					((SuggestionMixinAccess) suggestion).utility$setColor(dataResult.getOrThrow().method_27716());
					accessor.getResult().add(suggestion);
				}
			}
		}

		return builder.buildFuture();
	}

	public Collection<String> getExamples() {
		return EXAMPLES;
	}
}
