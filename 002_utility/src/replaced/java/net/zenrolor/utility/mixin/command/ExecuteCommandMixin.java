/*
 * Extends the command tree that class_3050 builds by passing two points of its construction to
 * ExecuteCommandExtended. One wrapper lets the first then call in register finish, then passes its
 * result and register's LiteralCommandNode local onward. The other passes addConditionArguments'
 * own arguments onward once that method's body has run, so more conditions join the same builder.
 * Neither piece keeps any state.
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
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3050.class)
public abstract class ExecuteCommandMixin {

    @WrapOperation(method = "register", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;then(Lcom/mojang/brigadier/builder/ArgumentBuilder;)Lcom/mojang/brigadier/builder/ArgumentBuilder;", ordinal = 0, remap = false))
    private static ArgumentBuilder<class_2168, ?> addMoreInstructionArguments(
            LiteralArgumentBuilder<class_2168> instance, ArgumentBuilder<class_2168,?> argumentBuilder, Operation<ArgumentBuilder<class_2168,?>> original, @Local LiteralCommandNode<class_2168> literalCommandNode)
    {
        return ExecuteCommandExtended.addMoreInstructionArguments(original.call(instance, argumentBuilder), literalCommandNode);
    }
    
    @Shadow private static ArgumentBuilder<class_2168, ?> method_13310(
            CommandNode<class_2168> root, 
            ArgumentBuilder<class_2168, ?> builder, 
            boolean positive, 
            class_3050.class_3052 condition) { return null;}
    
    /**
     * This runs when the original body reaches its end, so anything added lands on argumentBuilder
     * after the original conditions. The method's return value is left as it was.
     */
    @Inject(method = "addConditionArguments", at = @At("TAIL"))
    private static void addMoreConditionArguments(CommandNode<class_2168> root, LiteralArgumentBuilder<class_2168> argumentBuilder, boolean positive, class_7157 commandRegistryAccess, CallbackInfoReturnable<ArgumentBuilder<class_2168,?>> cir){
        ExecuteCommandExtended.addMoreConditionArguments(root, argumentBuilder, positive, commandRegistryAccess);
    }
}
