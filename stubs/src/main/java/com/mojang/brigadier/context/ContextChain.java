// Stand-in for Brigadier's com.mojang.brigadier.context.ContextChain.
package com.mojang.brigadier.context;

import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.ResultConsumer;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

// A parsed command split into its redirecting stages (modifiers) and the final context that runs.
public class ContextChain<S> {
    private final List<CommandContext<S>> modifiers;
    private final CommandContext<S> executable;

    public ContextChain(List<CommandContext<S>> modifiers, CommandContext<S> executable) {
        if (executable.getCommand() == null) {
            throw new IllegalArgumentException("Last command in chain must be executable");
        }
        this.modifiers = modifiers;
        this.executable = executable;
    }

    public static <S> Optional<ContextChain<S>> tryFlatten(CommandContext<S> rootContext) {
        List<CommandContext<S>> modifiers = new ArrayList<>();
        CommandContext<S> current = rootContext;
        while (current.getChild() != null) {
            modifiers.add(current);
            current = current.getChild();
        }
        if (current.getCommand() == null) {
            return Optional.empty();
        }
        return Optional.of(new ContextChain<>(modifiers, current));
    }

    public static <S> Collection<S> runModifier(CommandContext<S> modifier, S source, ResultConsumer<S> resultConsumer, boolean forkedMode) throws CommandSyntaxException {
        RedirectModifier<S> redirectModifier = modifier.getRedirectModifier();
        if (redirectModifier == null) {
            return List.of(source);
        }
        CommandContext<S> context = modifier.copyFor(source);
        try {
            return redirectModifier.apply(context);
        } catch (CommandSyntaxException e) {
            resultConsumer.onCommandComplete(context, false, 0);
            if (forkedMode) {
                return List.of();
            }
            throw e;
        }
    }

    public static <S> int runExecutable(CommandContext<S> executable, S source, ResultConsumer<S> resultConsumer, boolean forkedMode) throws CommandSyntaxException {
        CommandContext<S> context = executable.copyFor(source);
        try {
            int result = executable.getCommand().run(context);
            resultConsumer.onCommandComplete(context, true, result);
            return forkedMode ? 1 : result;
        } catch (CommandSyntaxException e) {
            resultConsumer.onCommandComplete(context, false, 0);
            if (forkedMode) {
                return 0;
            }
            throw e;
        }
    }

    public int executeAll(S source, ResultConsumer<S> resultConsumer) throws CommandSyntaxException {
        if (modifiers.isEmpty()) {
            return runExecutable(executable, source, resultConsumer, false);
        }
        boolean forkedMode = false;
        List<S> sources = List.of(source);
        for (CommandContext<S> modifier : modifiers) {
            forkedMode |= modifier.isForked();
            List<S> next = new ArrayList<>();
            for (S s : sources) {
                next.addAll(runModifier(modifier, s, resultConsumer, forkedMode));
            }
            if (next.isEmpty()) {
                return 0;
            }
            sources = next;
        }
        int result = 0;
        for (S s : sources) {
            result += runExecutable(executable, s, resultConsumer, forkedMode);
        }
        return result;
    }
}
