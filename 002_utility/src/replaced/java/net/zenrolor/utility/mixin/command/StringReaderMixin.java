/*
 * Extends Brigadier's quoted-string reading so that a backslash followed by n produces a line
 * break. The first hook lets 'n' pass the escape check inside readStringUntil. The second hook
 * swaps 'n' for '\n' when the escaped character is appended. The two hooks work as a pair and must
 * stay matched.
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

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = StringReader.class, remap = false)
public class StringReaderMixin {

    // Treats an escaped 'n' as a valid escape sequence
    @ModifyExpressionValue(method = "readStringUntil", at = @At(value = "MIXINEXTRAS:EXPRESSION", ordinal = 0), remap = false)

    @Definitions({
            // The same ordinal 1 char local is captured again as the handler's parameter c, so the
            // handler can test the character that was just read.
            @Definition(id = "c", local = @Local(type = char.class, ordinal = 1)),
            @Definition(id = "terminator", local = @Local(type = char.class, argsOnly = true))
    })
    @Expression("c == terminator")
    private boolean onAnalyzeEscapeChar(boolean original, @Local(type = char.class, ordinal = 1) char c) {
        // When c is the terminator, original is already true and is kept. For any other character,
        // the result only changes when c is 'n', so every other case keeps the original outcome.
        return original || c == 'n';
    }

    // Appends a line break in place of an escaped 'n'
    @WrapOperation(method = "readStringUntil", at = @At(value = "INVOKE",
            target = "Ljava/lang/StringBuilder;append(C)Ljava/lang/StringBuilder;",
            ordinal = 0))
    private StringBuilder onAppendEscapedChar(StringBuilder result, char c, Operation<StringBuilder> original) {
        // Only the first append call is wrapped. Escaped terminators and other accepted characters
        // pass through unchanged. For example, the characters '\' and 'n' in the input become a
        // single '\n' in the result.
        if (c == 'n') {
            c = '\n';
        }
        return original.call(result, c);
    }
}
