package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.ContextChain;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;

// Stand-in for Minecraft's net.minecraft.server.command.CommandManager: holds the dispatcher and runs command strings.
// Commands are registered by whoever fires the command registration (the game's own commands are not built in).
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    public void method_44252(class_2168 source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        method_9249(dispatcher.parse(command, source), command);
    }

    // Runs the parsed command; syntax and command errors go to the source as red feedback.
    public void method_9249(ParseResults<class_2168> parse, String command) {
        class_2168 source = parse.getContext().getSource();
        try {
            CommandSyntaxException parseError = parseException(parse);
            if (parseError != null) throw parseError;
            ContextChain<class_2168> chain = checkCommand(parse, command, source);
            if (chain == null) return;
            method_54313(source, context -> class_8854.method_54393(context, command, chain, source, class_8935.field_47158));
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2564.method_10883(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                class_5250 context = class_2561.method_43473().method_27692(class_124.field_1080);
                if (cursor > 10) context.method_27693("...");
                context.method_27693(e.getInput().substring(Math.max(0, cursor - 10), cursor));
                if (cursor < e.getInput().length()) context.method_10852(class_2561.method_43470(e.getInput().substring(cursor)).method_27692(class_124.field_1061));
                context.method_10852(class_2561.method_43470("<--[HERE]").method_27692(class_124.field_1061));
                source.method_9213(context);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43469("command.failed", String.valueOf(e)));
        }
    }

    private static CommandSyntaxException parseException(ParseResults<class_2168> parse) {
        if (!parse.getReader().canRead()) return null;
        if (parse.getExceptions().size() == 1) return parse.getExceptions().values().iterator().next();
        return parse.getContext().getRange().isEmpty()
                ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(parse.getReader())
                : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(parse.getReader());
    }

    // The command's execution chain, or an "unknown command" error when the parse reached no command.
    static ContextChain<class_2168> checkCommand(ParseResults<class_2168> parse, String command, class_2168 source) throws CommandSyntaxException {
        var chain = ContextChain.tryFlatten(parse.getContext().build(command));
        if (chain.isEmpty()) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(parse.getReader());
        }
        return chain.get();
    }

    // The chain, or null after the error went to the source; the mod's invoker mixin calls it.
    private static ContextChain<class_2168> method_54492(ParseResults<class_2168> parse, String command, class_2168 source) {
        try {
            return checkCommand(parse, command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2564.method_10883(e.getRawMessage()));
            return null;
        }
    }

    public static void method_54313(class_2168 source, Consumer<class_8854<class_2168>> callback) {
        callback.accept(new class_8854<>());
    }

    // Stand-in for Minecraft's net.minecraft.server.command.CommandManager$RegistrationEnvironment.
    public enum class_5364 {
        field_25419,
        field_25420,
        field_25421
    }
}
