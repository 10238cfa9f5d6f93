/*
 * Exposes the suggestor's color. The nested SuggestionWindowMixin draws a swatch in front of any
 * suggestion that carries a color or a texture. The first List.get result in render is saved in a
 * shared local under utility$suggestionRef. The text-draw wrapper reads it back to decide what to
 * draw, then calls the original text draw.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.serialization.DataResult;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4717;
import net.zenrolor.utility.TextBoxHandler;
import net.zenrolor.utility.interfaces.SuggestionMixinAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_4717.class)
public interface ChatInputSuggestorAccessor {

    @Accessor
    int getColor();

    @Environment(EnvType.CLIENT)
    @Mixin(class_4717.class_464.class)
    class SuggestionWindowMixin {
        @Final
        @Shadow
        class_4717 field_21615;


        /**
         * Ordinal 0 wraps only the first List.get in render. The suggestion is returned unchanged,
         * so normal rendering is unaffected.
         */
        @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Ljava/util/List;get(I)Ljava/lang/Object;", ordinal = 0))
        private Object grabSuggestion(List<Suggestion> instance, int i, Operation<Suggestion> original, @Share("utility$suggestionRef") LocalRef<Suggestion> suggestionRef) {
            Suggestion suggestion = original.call(instance, i);
            suggestionRef.set(suggestion);
            return suggestion;
        }

        @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawTextWithShadow(Lnet/minecraft/client/font/TextRenderer;Ljava/lang/String;III)I"))
        private int onDrawText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, Operation<Integer> original, @Share("utility$suggestionRef") LocalRef<Suggestion> suggestionRef) {
            // The cast works because this accessor mixin is applied to class_4717, the type of
            // field_21615.
            ChatInputSuggestorAccessor accessor = (ChatInputSuggestorAccessor) field_21615;
            SuggestionMixinAccess access = (SuggestionMixinAccess) suggestionRef.get();

            // A colored or textured entry gets a backing call method_25294(x - 10, y - 1, x - 1, y
            // + 9) in the suggestor's color, e.g. x = 100, y = 50 gives (90, 49, 99, 59). Entries
            // with neither flag draw only the text.
            if (access.utility$isColorSet() || access.utility$isTexture()) {
                context.method_25294(x - 10, y - 1, x - 1, y + 9, accessor.getColor());

                if (access.utility$isColorSet()) {
                    // The inner fill is inset by one on three sides, e.g. (91, 50, 99, 58) for the
                    // same x and y.
                    context.method_25294(x - 9, y, x - 1, y + 8, -16777216 + access.utility$getColor());
                }

                if (access.utility$isTexture()) {
                    // missingno is used whenever the text does not parse as an identifier;
                    // otherwise the parsed identifier goes to TextBoxHandler.getSprite.
                    class_2960 sprite = class_2960.method_60656("missingno");
                    DataResult<class_2960> identifier = class_2960.method_29186(text);
                    if (identifier.isSuccess()) {
                        sprite = identifier.getOrThrow();
                    }

                    // Shares the x - 9, y origin of the color fill. When both flags are set it is
                    // drawn after the color, on top of it.
                    context.method_25298(
                        x - 9,
                        y,
                        0, 8, 8,
                        TextBoxHandler.getSprite(sprite)
                    );
                }
            }
            // The original text draw always runs with unchanged arguments, after any swatch.
            return original.call(context, textRenderer, text, x, y, color);
        }
    }
}
