/*
 * Lets an NBT compound argument take a text form. During parse, detected text is recorded in the
 * context under a derived name, and the NBT reader is built over "{}" so parsing still produces an
 * empty compound. When read back, a stored text argument makes getNbtCompound resolve the text to
 * a string and parse that as the compound instead. The instance's registry lookup is copied from
 * the static UtilityCommands.commandRegistryAccess when the no-argument constructor finishes, and
 * is null if that was null then.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2179;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2179.class)
public class NbtCompoundArgumentTypeMixin {
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void onInit(CallbackInfo ci){
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    /**
     * Wraps construction of the class_2522 reader inside parse. On the text path, the outer reader
     * is already past the text, and the returned reader works on its own string.
     */
    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/NbtCompound;", at = @At(value = "NEW", target = "(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/StringNbtReader;"))
    private class_2522 changeNbtParsing(StringReader reader, Operation<class_2522> original) throws CommandSyntaxException {
        int i = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender extender = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(extender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(extender.utility$getCurrentArgName()), i, reader.getCursor(), text);
            // The new string is the input read before the text plus "{}", with the cursor at the
            // text's start. With start 5 and read text "abcde", the reader sees "abcde{}" from 5
            // and parses an empty compound.
            StringReader newReader = new StringReader(reader.getRead().substring(0, i) + "{}");
            newReader.setCursor(i);
            // On this path the class_2522 is built directly, and the original constructor call is
            // not used.
            return new class_2522(newReader);
        } else {
            return original.call(reader);
        }
    }

    @Inject(method = "getNbtCompound", at = @At("HEAD"), cancellable = true)
    private static void onGetNbtCompound(CommandContext<?> context, String name, CallbackInfoReturnable<class_2487> cir) throws CommandSyntaxException {
        String textArg = NumberTextFormatter.getTextArgName(name);
        // The text argument is present only when parse took the text path for an argument of this
        // name. Otherwise the original getter runs.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            // If method_10718 throws on the resolved string, its syntax error is passed on
            // to the caller.
            class_2487 res = class_2522.method_10718(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
            cir.setReturnValue(res);
        }
    }
}
