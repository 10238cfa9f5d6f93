/*
 * Lets an IntegerArgumentType argument be written as text that NumberTextFormatter accepts, with
 * the int taken from the rendered text when getInteger is called. parse stores the text in the
 * context builder under the name from getTextArgName and returns the placeholder 0. getInteger
 * checks for that stored text before its own body runs. The name and builder are per instance and
 * come from utility$$setCurrentArgName, which must be called before parse. The registry lookup is
 * copied from UtilityCommands when the argument type is created.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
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

@Mixin(IntegerArgumentType.class)
public abstract class IntegerArgumentTypeMixin implements ArgumentTypeMixinAccess {
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;
    
    /**
     * Injected just after the Object constructor call, so the static lookup is captured once. A
     * null captured here stays null for this instance.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), remap = false)
    private void onInit(int minimum, int maximum, CallbackInfo ci){
        registryLookup = UtilityCommands.commandRegistryAccess;
    }
    
    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Integer;", at = @At("HEAD"), cancellable = true, remap = false)
    private void changeIntParsing(StringReader reader, CallbackInfoReturnable<Integer> cir) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // If utility$$setCurrentArgName was never called, contextBuilder is null and name is
            // "". The text is then consumed without being recorded, and getInteger returns the
            // placeholder 0.
            if (contextBuilder != null) {
                contextBuilder.withArgument(
                        NumberTextFormatter.getTextArgName(name, false), new ParsedArgument(start, reader.getCursor(), text)
                );
            }
            // Returning 0 cancels the original parse, so its minimum/maximum check never sees text
            // input.
            cir.setReturnValue(0);
        }
    }
    
    /**
     * A recorded text argument wins if its text parses as an int, with no range check. Text like
     * "3.5" makes getInteger throw instead of returning the placeholder 0.
     */
    @Inject(method = "getInteger", at = @At(value = "HEAD"), cancellable = true, remap = false)
    private static void onGetInt(CommandContext<?> context, String name, CallbackInfoReturnable<Integer> cir) {
        String textArg = NumberTextFormatter.getTextArgName(name, false);
        // The lookup succeeds only when the caller passes the same name that parse used.
        // Integer.parseInt also rejects values outside the int range: "2147483648" raises
        // NumberFormatException and so becomes the IllegalArgumentException below, while "+7"
        // gives 7.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            try {
                int res = Integer.parseInt(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
                cir.setReturnValue(res);
            }catch (NumberFormatException e){
                //The rendered text is not an int, so there is no value to return
                throw new IllegalArgumentException("Argument '" + name + "' is not a valid integer", e);
            }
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
