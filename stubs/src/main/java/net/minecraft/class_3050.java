package net.minecraft;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.RedirectModifier;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

// Stand-in for Minecraft's net.minecraft.server.command.ExecuteCommand (only the condition and relation helpers; the execute command
// itself is not built in).
public class class_3050 {
    static final SimpleCommandExceptionType CONDITIONAL_FAIL = new SimpleCommandExceptionType(class_2561.method_43471("commands.execute.conditional.fail"));

    // "if"/"unless" handling: as the last argument it reports pass or fails; followed by more of execute it forks the
    // source on when the condition matches.
    public static ArgumentBuilder<class_2168, ?> method_13310(CommandNode<class_2168> root, ArgumentBuilder<class_2168, ?> builder, boolean positive, class_3052 condition) {
        return builder.fork(root, context -> condition.test(context) == positive ? List.of(context.getSource()) : List.of())
                .executes(context -> {
                    if (condition.test(context) == positive) {
                        context.getSource().method_9226(() -> class_2561.method_43471("commands.execute.conditional.pass"), false);
                        return 1;
                    }
                    throw CONDITIONAL_FAIL.create();
                });
    }

    // "on <relation>": each source whose entity has the related entity goes on as that entity; the others are dropped.
    public static RedirectModifier<class_2168> method_48063(Function<class_1297, Optional<class_1297>> entityGetter) {
        return context -> {
            class_1297 entity = context.getSource().method_9228();
            if (entity == null) return List.of();
            return entityGetter.apply(entity).map(related -> List.of(context.getSource().method_9232(related))).orElse(List.of());
        };
    }

    // Stand-in for Minecraft's net.minecraft.server.command.ExecuteCommand$Condition.
    @FunctionalInterface
    public interface class_3052 {
        boolean test(CommandContext<class_2168> context) throws CommandSyntaxException;
    }
}
