package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2270;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2270.class)
public abstract class RotationArgumentTypeMixin {

    /**
     * Each parse starts component numbering at 0 again, so indices from an earlier argument on the
     * same reader don't carry over.
     */
    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;", at = @At("HEAD"))
    private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
        ((StringReaderExtender) stringReader).utility$resetVectorCounter();
    }

    /**
     * Runs after the vanilla lookup and passes its result through readPosArg, which can replace
     * components with text values stored for this name: the first typed text (yaw) goes to y, the
     * second (pitch) to x.
     */
    @Inject(method = "getRotation", at = @At(value = "TAIL"), cancellable = true)
    private static void onGetRotation(CommandContext<class_2168> context, String name, CallbackInfoReturnable<class_2267> cir) {
        cir.setReturnValue(NumberTextFormatter.readPosArg(cir.getReturnValue(), name, context, 1, 0, 2));
    }
}
