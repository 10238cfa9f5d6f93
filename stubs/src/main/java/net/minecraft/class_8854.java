package net.minecraft;

import com.mojang.brigadier.context.ContextChain;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.CommandExecutionContext: here commands run at once when enqueued.
public class class_8854<T> {
    // Runs the parsed command with the source; the consumer and the source's own consumer hear the result.
    public static <T extends class_8839<T>> void method_54393(class_8854<T> context, String command, ContextChain<T> chain, T source, class_8935 consumer) {
        boolean[] reported = {false};
        try {
            chain.executeAll(source, (ctx, success, result) -> {
                reported[0] = true;
                consumer.onResult(success, result);
                if (source instanceof class_2168 s) s.returnValueConsumer().onResult(success, result);
            });
        } catch (CommandSyntaxException e) {
            if (source instanceof class_2168 s) s.method_9213(class_2564.method_10883(e.getRawMessage()));
            if (!reported[0]) {
                consumer.onResult(false, 0);
                if (source instanceof class_2168 s) s.returnValueConsumer().onResult(false, 0);
            }
        }
    }
}
