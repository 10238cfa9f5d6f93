/*
 * Reads a three-way switch for commands: "true" gives Lock.UNLOCKED, "false" gives Lock.LOCKED and
 * "reset" gives Lock.DEFAULT. Suggestions offer the same three words from EXAMPLES.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2172;

public class BoolOrResetArgumentType implements ArgumentType<Lock> {
	private static final Collection<String> EXAMPLES = Arrays.asList("true", "false", "reset");

	public static BoolOrResetArgumentType boolOrReset() {
		return new BoolOrResetArgumentType();
	}

	public Lock parse(final StringReader stringReader) throws CommandSyntaxException {
		int i = stringReader.getCursor();
		// readString accepts a quoted or unquoted word, so a quoted "true" is also accepted; an
		// empty result is reported as a missing value.
		String string = stringReader.readString();
		if (string.isEmpty()) {
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedBool().createWithContext(stringReader);
		} else {
			return switch (string) {
				case "true" -> Lock.UNLOCKED;
				case "false" -> Lock.LOCKED;
				case "reset" -> Lock.DEFAULT;
				default -> {
					// The cursor goes back to the word's start so the error points at the rejected
					// word, not past it.
					stringReader.setCursor(i);
					throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidBool().createWithContext(stringReader, string);
				}
			};
		}
	}

	public <S> CompletableFuture<Suggestions> listSuggestions(final CommandContext<S> context, final SuggestionsBuilder builder) {
		return class_2172.method_9265(this.getExamples(), builder);
	}

	public Collection<String> getExamples() {
		return EXAMPLES;
	}
}
