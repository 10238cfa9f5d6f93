/*
 * Client-side drawing primitives that take float coordinates: sprites and textured quads, filled
 * rectangles, borders and text. Every primitive maps its vertices through the context's current
 * pose matrix. drawTexturedQuad builds and submits its own position-texture buffer on the spot.
 * fill and drawText instead write into the context's vertex consumers and then invoke callTryDraw
 * through the accessor. drawBorder is made of four fill calls.
 */
package net.zenrolor.utility.util;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1921;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.class_757;
import net.zenrolor.utility.data.Uv;
import net.zenrolor.utility.mixin.client.DrawContextAccessor;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class DrawContextHelper {
	public static void drawSprite(class_332 context, float x, float y, float z, float width, float height, class_1058 sprite, Uv uv) {
		float x2;
		float y2;
		// A zero width or height draws nothing, so no quad is submitted.
		if (width == 0 || height == 0) return;
		// Each uv fraction is interpolated between the sprite's min and max texture coordinates.
		// For example, uv.x 0.5 on a sprite spanning u 0.25 to 0.75 gives u 0.5.
		drawTexturedQuad(context, sprite.method_45852(), x, x2 = x + width, y, y2 = y + height, z, class_3532.method_16439(uv.x(), sprite.method_4594(), sprite.method_4577()), class_3532.method_16439(uv.x() + uv.width(), sprite.method_4594(), sprite.method_4577()), class_3532.method_16439(uv.y(), sprite.method_4593(), sprite.method_4575()), class_3532.method_16439(uv.y() + uv.height(), sprite.method_4593(), sprite.method_4575()));
	}

	public static void drawTexturedQuad(class_332 context, class_2960 texture, float x1, float x2, float y1, float y2, float z, float u1, float u2, float v1, float v2) {
		// Texture and shader are set before the buffer is built, because the draw at the end uses
		// the current render-system state.
		RenderSystem.setShaderTexture(0, texture);
		RenderSystem.setShader(class_757::method_34542);
		Matrix4f matrix = context.method_51448().method_23760().method_23761();
		class_287 bufferBuilder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
		// Corners go (x1,y1), (x1,y2), (x2,y2), (x2,y1), walking around the rectangle's edge for a
		// single quad.
		bufferBuilder.method_22918(matrix, x1, y1, z).method_22913(u1, v1);
		bufferBuilder.method_22918(matrix, x1, y2, z).method_22913(u1, v2);
		bufferBuilder.method_22918(matrix, x2, y2, z).method_22913(u2, v2);
		bufferBuilder.method_22918(matrix, x2, y1, z).method_22913(u2, v1);
		// Ends the buffer and draws it at once, so this quad is not batched with the context's
		// other geometry.
		class_286.method_43433(bufferBuilder.method_60800());
	}

	public static void fill(class_332 context, float x1, float y1, float x2, float y2, int color) {
		Matrix4f matrix = context.method_51448().method_23760().method_23761();

		// The swaps leave x1 and y1 holding the larger values. As a result, fill(10,0,2,5) and
		// fill(2,5,10,0) emit the same corner order.
		if (x1 < x2) {
			float i = x1;
			x1 = x2;
			x2 = i;
		}

		if (y1 < y2) {
			float j = y1;
			y1 = y2;
			y2 = j;
		}

		// z is fixed at 0, so only the pose matrix can shift depth.
		class_4588 vertexConsumer = context.method_51450().getBuffer(class_1921.method_51784());
		vertexConsumer.method_22918(matrix, x1, y1, 0f).method_39415(color);
		vertexConsumer.method_22918(matrix, x1, y2, 0f).method_39415(color);
		vertexConsumer.method_22918(matrix, x2, y2, 0f).method_39415(color);
		vertexConsumer.method_22918(matrix, x2, y1, 0f).method_39415(color);
		((DrawContextAccessor) context).callTryDraw();
	}

	public static void drawBorder(class_332 context, float x, float y, float width, float height, int color) {
		// Each edge is one unit thick. Top and bottom span the full width, and the sides cover
		// only the rows between them so corners are not filled twice. A 10x4 border at (0,0) has
		// sides spanning y 1 to 3.
		fill(context, x, y, x + width, y + 1, color);
		fill(context, x, y + height - 1, x + width, y + height, color);
		fill(context, x, y + 1, x + 1, y + height - 1, color);
		fill(context, x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	public static int drawText(class_332 context, class_327 textRenderer, class_5481 text, float x, float y, int color, boolean shadow) {
		Matrix4f matrix = context.method_51448().method_23760().method_23761();
		class_4597 immediate = context.method_51450();
		// Draws with the current pose into the context's shared vertex consumers and returns the
		// renderer's result unchanged.
		int ovrdClr = textRenderer.method_22942(text, x, y, color, shadow, matrix, immediate, class_327.class_6415.field_33993, 0, 15728880);
		((DrawContextAccessor) context).callTryDraw();
		return ovrdClr;
	}
}
