/*
 * Reads the suggestor's color field and, through the nested mixin, draws a small swatch left of
 * suggestion lines in the suggestion window. grabSuggestion keeps the suggestion from the first
 * List.get in render in a shared local, and onDrawText reads it when that line's text is drawn, so
 * the get must run before the draw in one render call.
 */
package net.zenrolor.utility.mixin.client.accessor;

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
	@Accessor int getColor();

	@Environment(EnvType.CLIENT)
	@Mixin(class_4717.class_464.class)
	static class SuggestionWindowMixin {
		@Shadow @Final class_4717 field_21615;

		@WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Ljava/util/List;get(I)Ljava/lang/Object;", ordinal = 0))
		private Object grabSuggestion(List<Suggestion> instance, int index, Operation<Suggestion> original, @Share("utility$suggestionRef") LocalRef<Suggestion> suggestionRef) {
			Suggestion suggestion = original.call(instance, index);
			suggestionRef.set(suggestion);
			return suggestion;
		}

		@WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawTextWithShadow(Lnet/minecraft/client/font/TextRenderer;Ljava/lang/String;III)I"))
		private int onDrawText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, Operation<Integer> original, @Share("utility$suggestionRef") LocalRef<Suggestion> suggestionRef) {
			ChatInputSuggestorAccessor accessor = (ChatInputSuggestorAccessor) this.field_21615;
			// The cast needs the suggestion to implement SuggestionMixinAccess, and a null shared
			// value would throw here.
			SuggestionMixinAccess access = (SuggestionMixinAccess) suggestionRef.get();
			if (access.utility$isColorSet() || access.utility$isTexture()) {
				// The frame spans x-10 to x-1 and y-1 to y+9 in the suggestor's color; the color
				// or sprite then fills the 8 by 8 square from x-9, y inside it.
				context.method_25294(x - 10, y - 1, x - 1, y + 9, accessor.getColor());
				if (access.utility$isColorSet()) {
					context.method_25294(x - 9, y, x - 1, y + 8, -16777216 + access.utility$getColor());
				}

				if (access.utility$isTexture()) {
					class_2960 sprite = class_2960.method_60656("missingno");
					// The suggestion text is parsed as an identifier; on failure the sprite stays
					// the fallback identifier built from the fixed string.
					DataResult<class_2960> identifier = class_2960.method_29186(text);
					if (identifier.isSuccess()) {
						sprite = identifier.getOrThrow();
					}

					context.method_25298(x - 9, y, 0, 8, 8, TextBoxHandler.getSprite(sprite));
				}
			}
			// The text is drawn with its original arguments whether or not a swatch was drawn.
			return original.call(context, textRenderer, text, x, y, color);
		}
	}
}
