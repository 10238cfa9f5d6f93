/*
 * Lets an NBT element argument (class_2212) be given as text. Inside parse, the class_2522 built
 * over the caller's reader is replaced, when text is found, by one reading a "0" placeholder, and
 * the parsed text is recorded under a name derived from the argument's name. getNbtElement later
 * builds the element from the rendered text instead. The name and builder set by
 * utility$$setCurrentArgName must be in place before parse, and the registry lookup is the
 * UtilityCommands value present when construction ended.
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
import net.minecraft.class_2212;
import net.minecraft.class_2520;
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

@Mixin(class_2212.class)
public class NbtElementArgumentTypeMixin implements ArgumentTypeMixinAccess {
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;
    
    /**
     * Runs at the end of the constructor and copies the static lookup once. A null here stays null
     * for this instance.
     */
    @Inject(method = "<init>", at = @At(value = "TAIL"), remap = false)
    private void onInit(CallbackInfo ci){
        registryLookup = UtilityCommands.commandRegistryAccess;
    }
    
    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/NbtElement;", at = @At(value = "NEW", target = "(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/nbt/StringNbtReader;"))
    private class_2522 changeNbtParsing(StringReader reader, Operation<class_2522> original) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // Without a builder the text is still consumed but not recorded. getNbtElement then
            // returns the element read from the "0" placeholder.
            if (contextBuilder != null) {
                contextBuilder.withArgument(
                        NumberTextFormatter.getTextArgName(name, false), new ParsedArgument(start, reader.getCursor(), text)
                );
            }
            // The prefix before the text is kept so the placeholder starts at index start, the
            // same position the text had. For example, with start 5 the new reader holds those 5
            // characters plus "0" and reads from 5. Characters after the text appear only in the
            // original reader, whose cursor has already moved past them.
            StringReader newReader = new StringReader(reader.getRead().substring(0,start) + "0");
            newReader.setCursor(start);
            return new class_2522(newReader);
        }
        // If no text starts at the cursor, the original reader is used and parsing is unchanged.
        return original.call(reader);
    }
    
    /**
     * Recorded text overrides the placeholder when class_2522 can read it as an element. Otherwise
     * its syntax error is passed on.
     */
    @Inject(method = "getNbtElement", at = @At(value = "HEAD"), cancellable = true)
    private static void onGetNbtElement(CommandContext<?> context, String name, CallbackInfoReturnable<class_2520> cir) throws CommandSyntaxException {
        String textArg = NumberTextFormatter.getTextArgName(name, false);
        // The key is derived from the name passed in, so it is found only when that name equals
        // the one parse recorded under. Unlike the compound mixin, this builds a class_2522 over
        // the rendered text and calls method_10723 on it.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            class_2520 res = new class_2522(new StringReader(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)))).method_10723();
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
