/*
 * Lets an NBT compound argument (class_2179) be given as text. The construction of class_2522
 * inside parse is wrapped. When text is found, it is recorded in the context builder and a reader
 * over a "{}" placeholder is handed back, so the rest of parse reads "{}" instead of the text.
 * getNbtCompound later reads the rendered text in place of that placeholder.
 * utility$$setCurrentArgName must supply the name and builder before parse, and the registry
 * lookup is copied from UtilityCommands when the constructor finishes.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2179;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2179.class)
public class NbtCompoundArgumentTypeMixin implements ArgumentTypeMixinAccess {
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;
    
    /**
     * At TAIL the constructor body has already run. The field takes the static lookup current at
     * that moment and keeps it even if the static value changes later.
     */
    @Inject(method = "<init>", at = @At(value = "TAIL"), remap = false)
    private void onInit(CallbackInfo ci){
        registryLookup = UtilityCommands.commandRegistryAccess;
    }
    
    /**
     * The NEW target is the class_2522 constructor that takes a StringReader. Replacing that one
     * object is enough to swap the input parse reads from.
     */
    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/NbtCompound;", at = @At(value = "NEW", target = "(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/StringNbtReader;"))
    private class_2522 changeNbtParsing(StringReader reader, Operation<class_2522> original) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            if (contextBuilder != null) {
                contextBuilder.withArgument(
                        NumberTextFormatter.getTextArgName(name, false), new ParsedArgument(start, reader.getCursor(), text)
                );
            }
            // getRead() returns the input up to the cursor, which now sits past the text. Keeping
            // the first start characters and appending "{}" puts the placeholder at index start.
            // For example, with start 12 the new reader holds those 12 characters plus "{}" and
            // reads from 12. Input after the text stays only in the original reader, whose cursor
            // is already past it.
            StringReader newReader = new StringReader(reader.getRead().substring(0,start) + "{}");
            newReader.setCursor(start);
            return new class_2522(newReader);
        }
        // When no text starts at the cursor, the original class_2522 is built over the caller's
        // reader and parsing is unchanged.
        return original.call(reader);
    }
    
    /**
     * A recorded text argument wins when class_2522.method_10718 accepts its rendered text. On
     * CommandSyntaxException, that exception is passed on.
     */
    @Inject(method = "getNbtCompound", at = @At(value = "HEAD"), cancellable = true)
    private static void onGetNbtCompound(CommandContext<?> context, String name, CallbackInfoReturnable<class_2487> cir) throws CommandSyntaxException {
        String textArg = NumberTextFormatter.getTextArgName(name, false);
        // The key matches only if getNbtCompound gets the same name that parse recorded under.
        // Without a match the stored "{}" result is returned.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            class_2487 res = class_2522.method_10718(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
            cir.setReturnValue(res);
        }
    }
    
    @Unique
    String name = "";
    @Unique
    CommandContextBuilder<class_2168> contextBuilder = null;
    @Override
    public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
        this.name = name;
        this.contextBuilder = contextBuilder;
    }
}
