/*
 * Lets a FloatArgumentType argument be written as text that NumberTextFormatter accepts, with the
 * float taken later from the rendered text. parse records the parsed text in the context builder
 * under a name derived from the argument's name, then returns the placeholder 0f. getFloat looks
 * for that record and, if it is there, converts the rendered text instead of returning the stored
 * placeholder. utility$$setCurrentArgName must run before parse for a record to be made, and the
 * registry lookup is whatever UtilityCommands held when this argument type was constructed.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.FloatArgumentType;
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

@Mixin(FloatArgumentType.class)
public class FloatArgumentTypeMixin implements ArgumentTypeMixinAccess {
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;
    
    /**
     * Runs right after the Object constructor call. It snapshots the static commandRegistryAccess
     * at that moment, so a later change to the static field never reaches this instance, and a
     * null stays null.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), remap = false)
    private void onInit(float minimum, float maximum, CallbackInfo ci){
        registryLookup = UtilityCommands.commandRegistryAccess;
    }
    
    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Float;", at = @At(value = "HEAD"), cancellable = true, remap = false)
    private void changeFloatParsing(StringReader reader, CallbackInfoReturnable<Float> cir) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // With no builder set, the text is still consumed from the reader but nothing is
            // recorded. getFloat then finds no key, runs its original body and yields the
            // placeholder 0f.
            if (contextBuilder != null) {
                contextBuilder.withArgument(
                        NumberTextFormatter.getTextArgName(name, false), new ParsedArgument(start, reader.getCursor(), text)
                );
            }
            // Setting the return value cancels the original body, including its minimum/maximum
            // check. Text input is therefore never range-checked, either here or in onGetFloat.
            cir.setReturnValue(0f);
        }
    }
    
    @Inject(method = "getFloat", at = @At(value = "HEAD"), cancellable = true, remap = false)
    private static void onGetFloat(CommandContext<?> context, String name, CallbackInfoReturnable<Float> cir) {
        String textArg = NumberTextFormatter.getTextArgName(name, false);
        // The key is built from the name passed in, so it matches only if parse ran under the same
        // name. For example, parse under "x" and getFloat(ctx, "x") meet, while any other name
        // misses and the original getFloat runs. Float.parseFloat trims surrounding whitespace,
        // and turns "1e3" into 1000.0.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            try {
                float res = Float.parseFloat(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
                cir.setReturnValue(res);
            }catch (NumberFormatException e){
                //The rendered text is not a float, so there is no value to return
                throw new IllegalArgumentException("Argument '" + name + "' is not a valid float", e);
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
