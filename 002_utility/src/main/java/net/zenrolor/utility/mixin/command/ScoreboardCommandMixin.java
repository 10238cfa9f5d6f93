/*
 * Adds a "removeAll" subcommand to the command built by class_3115's register method, along with
 * the handler it runs. The handler passes every element of the scoreboard's method_1151 collection
 * to method_1194, sends a fixed message and returns how many elements there were.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_3115;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3115.class)
public class ScoreboardCommandMixin {
    @WrapOperation(method = "register", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/command/CommandManager;literal(Ljava/lang/String;)Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;", ordinal = 1))
    private static LiteralArgumentBuilder<class_2168> onBuildScoreboardBody(String literal, Operation<LiteralArgumentBuilder<class_2168>> original)
    {
        // The wrap targets only the second (ordinal 1) literal call in register. The builder that
        // call returns gets a class_2170.method_9247("removeAll") child, so the new node hangs
        // under that literal.
        return original.call(literal).then(
                class_2170.method_9247("removeAll").executes(ctx -> removeAllObjectives(ctx.getSource()))
        );
    }
    
    @Unique
    private static int removeAllObjectives(class_2168 source) {
        class_269 scoreboard = source.method_9211().method_3845();
        // The size is read before any removal so the command returns the starting count: 3 for
        // three objectives, or 0 for an empty scoreboard, where the message is still sent. The
        // elements are then copied into a new list so method_1194 can change the underlying
        // collection while the loop runs.
        int removed = scoreboard.method_1151().size();
        (new ArrayList<>(source.method_9211().method_3845().method_1151())).forEach(scoreboard::method_1194);
        
        source.method_9226(() -> class_2561.method_43470("Removed all objectives"), true);
        return removed;
    }
}
