package net.zenrolor.utility.commands;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;

public class CommandHelper {
    /**
     * Builds two branches under before: "player <targets>" and "world". thenCommon is applied
     * first in both, and thenPlayer or thenWorld wraps its result, so shared arguments sit
     * deepest.
     */
    public static ArgumentBuilder<class_2168, ?> playerWorldArgument(ArgumentBuilder<class_2168, ?> before,
                                                                     Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenCommon,
                                                                     Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenPlayer,
                                                                     Function<ArgumentBuilder<class_2168, ?>, ArgumentBuilder<class_2168, ?>> thenWorld) {
        return before.then(class_2170.method_9247("player")
                        .then(thenPlayer.apply(thenCommon.apply(class_2170.method_9244("targets", class_2186.method_9308())))))
                .then(thenWorld.apply(thenCommon.apply(class_2170.method_9247("world"))));
    }

    public static <T, S> S tryGetArgument(CommandContext<T> context, String argumentName, CommandFunction<CommandContext<T>, S, CommandSyntaxException> argumentParser,
                                                                 S defaultValue) {
        // Any exception yields defaultValue. This covers an absent argument, a present one that
        // fails to parse, and a runtime error in the parser.
        try {
            return argumentParser.apply(context, argumentName);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Like Function, but it takes the argument name as well and may throw E.
     */
    @FunctionalInterface
    public interface CommandFunction<T, R, E extends CommandSyntaxException> {
        R apply(T context, String argumentName) throws E;
    }
}
