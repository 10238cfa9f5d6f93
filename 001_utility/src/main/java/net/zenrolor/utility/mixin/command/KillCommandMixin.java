/*
 * Replaces the target's command registration with its own "kill" tree. The tree has a "targets"
 * entity argument and an optional boolean "erase". The HEAD injection registers this tree and then
 * cancels, so the original register body never runs. Both branches call execute, which acts on
 * each target for which method_5805 holds: with erase set it calls method_31472 on the target,
 * otherwise method_5768. It then reports and returns the count.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3075;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3075.class)
public abstract class KillCommandMixin {

    @Inject(method = "register", at = @At("HEAD"), cancellable = true)
    private static void injectCustomKill(CommandDispatcher<class_2168> dispatcher, CallbackInfo ci) {
        // requires admits only sources for which method_9259(2) is true. Only the targets node and
        // the erase node have executes.
        dispatcher.register(class_2170.method_9247("kill")
                .requires(src -> src.method_9259(2))

                // /kill targets
                .then(class_2170.method_9244("targets", class_2186.method_9306())
                        .executes(ctx -> execute(ctx, false))

                        // /kill targets erase
                        .then(class_2170.method_9244("erase", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean erase = BoolArgumentType.getBool(ctx, "erase");
                                    return execute(ctx, erase);
                                })
                        )
                )
        );

        // Cancelling skips the original register body, so only the tree above is registered by
        // this method.
        ci.cancel();
    }

    private static int execute(CommandContext<class_2168> ctx, boolean erase) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // method_9317 resolves the "targets" argument and may throw CommandSyntaxException, which
        // passes out of execute.
        Collection<? extends class_1297> targets = class_2186.method_9317(ctx, "targets");
        int killed = 0;

        for (class_1297 target : targets) {
            // Targets for which method_5805 is false are skipped and not counted.
            if (!target.method_5805()) continue;

            if (erase) {
                target.method_31472();
            } else {
                target.method_5768();
            }

            killed++;
        }

        // The wording follows the count. 1 gives "Killed 1 entity", while 0 or 3 give "Killed 0
        // entities" or "Killed 3 entities".
        String message = "Killed " + killed + " entit" + (killed == 1 ? "y" : "ies");
        ctx.getSource().method_9226(() -> class_2561.method_43470(message), false);

        // The count is the command's result, so a run with no live targets returns 0.
        return killed;
    }
}
