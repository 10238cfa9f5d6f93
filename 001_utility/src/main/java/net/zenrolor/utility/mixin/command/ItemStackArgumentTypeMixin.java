/*
 * Lets an item stack argument take a text form. During parse, detected text is recorded in the
 * context under a derived name, and the item parser is fed "minecraft:air" in its place so parsing
 * still yields an item. When the argument is read back, a stored text argument makes the getter
 * resolve the text to a string, parse that as an item, and return it in place of the air
 * placeholder. The registry lookup kept by each instance comes from the constructor argument. The
 * getter instead builds its parser from the static UtilityCommands.commandRegistryAccess.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2291;
import net.minecraft.class_2561;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2287.class)
public class ItemStackArgumentTypeMixin {
    @Shadow
    @Final
    private class_2291 field_48954;
    /**
     * Taken from the constructor's own parameter at TAIL, unlike the number mixins, which read the
     * static field.
     */
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(class_7157 commandRegistryAccess, CallbackInfo ci) {
        registryLookup = commandRegistryAccess;
    }


    /**
     * Wraps the consume call in parse. On the text path, the original reader has already been
     * advanced past the text by parseArgument, so outer parsing continues after it. Consume reads
     * a separate reader instead.
     */
    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/ItemStackArgument;", at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/ItemStringReader;consume(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/ItemStringReader$ItemResult;"))
    private class_2291.class_7215 changeItemStackArgumentParsing(class_2291 instance, StringReader reader, Operation<class_2291.class_7215> original) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender extender = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(extender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(extender.utility$getCurrentArgName()), start, reader.getCursor(), text);
            // The new reader holds the input read before the text plus "minecraft:air", with its
            // cursor at start. For example, with start 8 and read text "give @s ", consume sees
            // "give @s minecraft:air" from position 8 and returns an air item.
            StringReader newReader = new StringReader(reader.getRead().substring(0, start) + "minecraft:air");
            newReader.setCursor(start);
            return original.call(instance, newReader);
        } else {
            return original.call(instance, reader);
        }
    }

    @Inject(method = "getItemStackArgument", at = @At("HEAD"), cancellable = true)
    private static void onGetItemStackArgument(CommandContext<?> context, String name, CallbackInfoReturnable<class_2290> cir) throws CommandSyntaxException {
        // The derived name is present only when parse took the text path for this argument.
        String textArg = NumberTextFormatter.getTextArgName(name);
        // Skipped while UtilityCommands.commandRegistryAccess is null, since a class_2291 is built
        // from it. In that case the original getter returns the air placeholder; if the resolved
        // string fails to parse, its syntax error is passed on.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg) && UtilityCommands.commandRegistryAccess != null) {
            // A fresh class_2291 reads the resolved string. Its two result components build the
            // class_2290 that replaces the original return value.
            class_2291.class_7215 res = (new class_2291(UtilityCommands.commandRegistryAccess)).method_9789(new StringReader(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class))));
            cir.setReturnValue(new class_2290(res.comp_628(), res.comp_2439()));
        }
    }


}
