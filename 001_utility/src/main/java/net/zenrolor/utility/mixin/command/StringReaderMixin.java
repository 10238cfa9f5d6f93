/*
 * Changes Brigadier's StringReader so that a backslash followed by n inside a quoted string yields
 * a line break. It also attaches per-reader state through StringReaderExtender: the name of the
 * argument being parsed, its context builder and a counter for vector components. The text-value
 * mixins read the name and builder to store parsed text. The rotation and vec2 mixins reset the
 * counter at the start of each parse.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = StringReader.class, remap = false)
public class StringReaderMixin implements StringReaderExtender {

    // Accept 'n' as a valid escaped character
    @ModifyExpressionValue(method = "readStringUntil", remap = false, at = @At(value =
            "MIXINEXTRAS:EXPRESSION", ordinal = 0))
    @Definitions(value = {
            @Definition(id = "c", local = @Local(type = char.class, ordinal = 1)),
            @Definition(id = "terminator", local = @Local(type = char.class, argsOnly = true))})
    @Expression("c == terminator")
    private boolean onAnalyzeEscapeChar(boolean original, @Local(type = char.class, ordinal = 1) char c) {
        // original is the result of c == terminator, so without this an escaped n would fall
        // through to Brigadier's invalid-escape error; escapes of the quote or the backslash are
        // unaffected.
        return original || c == 'n';
    }

    // Turn an escaped 'n' into a line break
    @WrapOperation(method = "readStringUntil", at = @At(value = "INVOKE", target =
    "Ljava/lang/StringBuilder;append(C)Ljava/lang/StringBuilder;", ordinal = 0))
    private StringBuilder onAppendEscapedChar(StringBuilder result, char c, Operation<StringBuilder> original) {
        // Only the first append in readStringUntil is wrapped, the one for escaped characters, so
        // a plain n elsewhere is kept; the quoted input a\nb yields a, a line break and b.
        if (c == 'n') c = '\n';
        return original.call(result, c);
    }

    /**
     * The name starts empty and the builder null until the setters are called.
     */
    @Unique
    String name = "";

    @Unique
    CommandContextBuilder<class_2168> contextBuilder = null;

    @Override
    public String utility$getCurrentArgName() {
        return name;
    }

    @Override
    public void utility$setCurrentArgName(String argName) {
        this.name = argName;
    }

    @Override
    public CommandContextBuilder<class_2168> utility$getCurrentContextBuilder() {
        return contextBuilder;
    }

    @Override
    public void utility$setCurrentContextBuilder(CommandContextBuilder<class_2168> contextBuilder) {
        this.contextBuilder = contextBuilder;
    }

    @Unique
    private int vecCounter = 0;

    @Override
    public int utility$getVectorCounter() {
        // It returns the current value and then increments, so after a reset successive calls give
        // 0, 1, 2.
        int res = vecCounter;
        vecCounter++;
        return res;
    }

    @Override
    public void utility$resetVectorCounter() {
        vecCounter = 0;
    }
}
