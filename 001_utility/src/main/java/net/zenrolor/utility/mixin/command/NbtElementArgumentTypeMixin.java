/*
 * Lets an NBT argument take a text value where NBT is expected. While parsing, changeNbtParsing
 * detects such a value and stores the parsed text in the command context under a name derived from
 * the reader's current argument name. It then has vanilla parse a literal 0 in its place. When the
 * command later asks for the element, onGetNbtElement finds the stored text and parses its
 * resolved string as NBT, so the 0 is never returned.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2212;
import net.minecraft.class_2520;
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

@Mixin(class_2212.class)
public class NbtElementArgumentTypeMixin {

    /**
     * Taken from UtilityCommands once, when each argument-type instance is built; it may be null
     * and is passed to parseArgument unchanged.
     */
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    @Inject(method = "<init>", at = @At(value = "TAIL"), remap = false)
    private void onInit(CallbackInfo ci) {
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/NbtElement;", at =
    @At(value = "NEW", target = "(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/StringNbtReader;"))
    private class_2522 changeNbtParsing(StringReader reader, Operation<class_2522> original) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            // parseArgument moves the reader's cursor past the text value, so start and the new
            // cursor mark the span that loadArgument records.
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender extender = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(extender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(extender.utility$getCurrentArgName()), start,
                    reader.getCursor(), text);
            // Hand the NBT reader a placeholder value so parsing continues after the text argument
            StringReader newReader = new StringReader(reader.getRead().substring(0, start) + "0");
            newReader.setCursor(start);
            return new class_2522(newReader);
        } else {
            return original.call(reader);
        }
    }

    /**
     * If a text value was stored under the derived name, it is read and parsed as NBT instead of
     * the placeholder. On a syntax error its exception is passed on.
     */
    @Inject(method = "getNbtElement", at = @At(value = "HEAD"), cancellable = true)
    private static void onGetNbtElement(CommandContext<?> context, String name, CallbackInfoReturnable<class_2520> cir) throws CommandSyntaxException {
        String textArg = NumberTextFormatter.getTextArgName(name);
        // The arguments map is checked directly because getArgument throws when the name is
        // absent; without a stored text, vanilla's own lookup runs.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            class_2520 res = new class_2522(new StringReader(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)))).method_10723();
            cir.setReturnValue(res);
        }
    }
}
