/*
 * Client-side text helpers. One draws text wrapped to a width and places each line by alignment.
 * The other trims styled text to a character count.
 */
package net.zenrolor.utility.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.zenrolor.utility.commands.argument.TextAlign;

@Environment(EnvType.CLIENT)
public class TextUtils {
	public static void drawTextWrappedAligned(class_332 context, class_327 textRenderer, class_5348 text, float x, float y, int width, int color, TextAlign align, boolean shadow, float interline) {
		// Every case wraps the text to width and moves y down by interline after each line. CENTER
		// shifts a line by half its free space and RIGHT by all of it, so with width 100 a line
		// measuring 40 starts at x+30 or x+60.
		switch (align) {
			case LEFT -> {
				for (class_5481 orderedText : textRenderer.method_1728(text, width)) {
					DrawContextHelper.drawText(context, textRenderer, orderedText, x, y, color, shadow);
					y += interline;
				}
			}
			case CENTER -> {
				for (class_5481 orderedText : textRenderer.method_1728(text, width)) {
					DrawContextHelper.drawText(context, textRenderer, orderedText, x + (width - textRenderer.method_30880(orderedText)) / 2f, y, color, shadow);
					y += interline;
				}
			}
			case RIGHT -> {
				for (class_5481 orderedText : textRenderer.method_1728(text, width)) {
					DrawContextHelper.drawText(context, textRenderer, orderedText, x + width - textRenderer.method_30880(orderedText), y, color, shadow);
					y += interline;
				}
			}
		}
	}

	// Keeps at most the given number of characters, walking the siblings recursively while preserving styles
	public static class_2561 truncateText(class_2561 text, int length) {
		// The node's own content is consumed before any sibling, so characters are kept in reading
		// order.
		String plainContent = class_5250.method_43477(text.method_10851()).getString();
		plainContent = plainContent.substring(0, Math.min(length, plainContent.length()));
		// length becomes the remaining budget. For example, a budget of 10 with own content
		// "Hello" leaves 5 for the siblings.
		length -= plainContent.length();
		class_5250 newText = class_2561.method_43470(plainContent).method_10862(text.method_10866());
		if (length > 0) {
			for (class_2561 sibling : text.method_10855()) {
				// Once the budget reaches zero, the remaining siblings are dropped rather than
				// added empty.
				if (length > 0) {
					sibling = truncateText(sibling, length);
					// Subtracts the whole string length of the truncated sibling, including its
					// own nested siblings.
					length -= sibling.getString().length();
					newText.method_10855().add(sibling);
				}
			}
		}
		return newText;
	}
}
