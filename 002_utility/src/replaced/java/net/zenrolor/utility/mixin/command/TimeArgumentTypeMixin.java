/*
 * Lets the targeted time argument type accept a text expression in place of a number. The
 * constructor hook copies the registry lookup that UtilityCommands holds. The wrapper around
 * readFloat then checks whether the reader is at text, parses it with that lookup, and records it
 * in the current context builder under a name derived from the argument name.
 * utility$$setCurrentArgName has to be called before parsing. Otherwise name stays "" and
 * contextBuilder stays null, and the text is parsed but never recorded.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2245;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2245.class)
public abstract class TimeArgumentTypeMixin implements ArgumentTypeMixinAccess {

    /**
     * This runs right after the Object constructor call, so each instance takes whatever lookup
     * UtilityCommands holds at construction time. A later change to that static is not seen by
     * instances that already exist.
     */
    @Inject(method = "<init>", remap = false, at = @At(value = "INVOKE", remap = false, target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER))
    private void onInit(int minimum, CallbackInfo ci) {
        this.registryLookup = UtilityCommands.commandRegistryAccess;
    }

    // When the argument is a text expression, records it in the context and returns the minimum value
    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Integer;", at = @At(value = "INVOKE", remap = false, target = "Lcom/mojang/brigadier/StringReader;readFloat()F"))
    private float changeTimeParsing(StringReader reader, Operation<Float> original) throws CommandSyntaxException {
        // The start position is saved before the text parse moves the cursor, so the
        // ParsedArgument spans exactly the characters consumed.
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // Without a builder, the text still consumes input but leaves no trace in the context.
            if (contextBuilder != null) {
                contextBuilder.withArgument(NumberTextFormatter.getTextArgName(name, false), new ParsedArgument<>(start, reader.getCursor(), text));
            }
            // The shadowed int is widened to float and handed back to parse in place of a number
            // read from the input.
            return this.field_41858;
        } else {
            return original.call(reader);
        }
    }

    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    @Shadow
    @Final
    int field_41858;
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
