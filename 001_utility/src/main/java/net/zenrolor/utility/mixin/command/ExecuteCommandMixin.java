/*
 * Hooks the target command's registration so ExecuteCommandExtended can add extra branches to
 * builders the target has already set up. In each hook the original code runs first, and its
 * result is handed on. The two hooks in register also receive the LiteralCommandNode local
 * captured with @Local.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.class_2168;
import net.minecraft.class_3050;
import net.minecraft.class_7157;
import net.zenrolor.utility.commands.ExecuteCommandExtended;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3050.class)
public abstract class ExecuteCommandMixin {
    /**
     * Only the first then call on a LiteralArgumentBuilder in register is wrapped (ordinal 0), and
     * remap is off because then is a Brigadier method. Whatever ExecuteCommandExtended returns
     * replaces the builder in register.
     */
    @WrapOperation(method = "register", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;then(Lcom/mojang/brigadier/builder/ArgumentBuilder;)Lcom/mojang/brigadier/builder/ArgumentBuilder;", remap = false, ordinal = 0))
    private static ArgumentBuilder<class_2168, ?> addMoreInstructionArguments(LiteralArgumentBuilder<class_2168> instance, ArgumentBuilder<class_2168, ?> argumentBuilder, Operation<ArgumentBuilder<class_2168, ?>> original, @Local LiteralCommandNode<class_2168> literalCommandNode) {
        return ExecuteCommandExtended.addMoreInstructionArguments(original.call(instance, argumentBuilder), literalCommandNode);
    }

    /**
     * Runs at TAIL, after the original conditions are attached, and adds more to the same builder
     * with the same positive flag. The return value is left unchanged.
     */
    @Inject(method = "addConditionArguments", at = @At("TAIL"))
    private static void addMoreConditionArguments(CommandNode<class_2168> root, LiteralArgumentBuilder<class_2168> argumentBuilder, boolean positive, class_7157 commandRegistryAccess, CallbackInfoReturnable<ArgumentBuilder<class_2168, ?>> cir) {
        ExecuteCommandExtended.addMoreConditionArguments(root, argumentBuilder, positive, commandRegistryAccess);
    }

    /**
     * The slice starts at the "store" string constant, so literal calls before it in register are
     * not wrapped.
     */
    @WrapOperation(method = "register", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/command/CommandManager;literal(Ljava/lang/String;)Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;"), slice = @Slice(from = @At(value = "CONSTANT", args = "stringValue=store")))
    private static LiteralArgumentBuilder<class_2168> addMorePositionedArguments(String literal, Operation<LiteralArgumentBuilder<class_2168>> original, @Local LiteralCommandNode<class_2168> literalCommandNode) {
        LiteralArgumentBuilder<class_2168> argumentBuilder = original.call(literal);
        // Every wrapped literal is still built by the original call. Only the one named
        // "positioned" is passed on for extension.
        if (literal.equals("positioned")) {
            return ExecuteCommandExtended.addMorePositionedArguments(argumentBuilder, literalCommandNode);
        } else {
            return argumentBuilder;
        }
    }

    @Inject(at = @At("RETURN"), method = "addOnArguments")
    private static void addMoreOnArguments(CommandNode<class_2168> node, LiteralArgumentBuilder<class_2168> builder, CallbackInfoReturnable<LiteralArgumentBuilder<class_2168>> cir) {
        // Takes the builder that addOnArguments returns, not its builder parameter.
        ExecuteCommandExtended.addMoreOnArguments(node, cir.getReturnValue());
    }
}
