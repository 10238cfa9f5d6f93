/*
 * Holds a rectangle in 0 to 1 coordinates, clamped on construction so x plus width and y plus
 * height never exceed 1. Buffer and compound-tag reads both rebuild it through the constructor, so
 * loaded values are clamped again.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_3532;

import org.jetbrains.annotations.NotNull;

public record Uv(float x, float y, float width, float height) {

	public static final Uv FULL = new Uv(0, 0, 1, 1);

	public Uv(float x, float y, float width, float height) {
		this.x = class_3532.method_15363(x, 0, 1);
		this.y = class_3532.method_15363(y, 0, 1);
		// Width is bounded by the already clamped x: x=0.8 with width=0.5 gives width 0.2.
		this.width = class_3532.method_15363(width, 0, 1 - this.x);
		this.height = class_3532.method_15363(height, 0, 1 - this.y);
	}

	public static void encode(@NotNull ByteBuf byteBuf, @NotNull Uv uv) {
		byteBuf.writeFloat(uv.x);
		byteBuf.writeFloat(uv.y);
		byteBuf.writeFloat(uv.width);
		byteBuf.writeFloat(uv.height);
	}

	public static Uv decode(@NotNull ByteBuf byteBuf) {
		// Java evaluates arguments left to right, so the reads match encode's x, y, width, height
		// order.
		return new Uv(byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat());
	}

	public class_2487 getNbt() {
		class_2487 compound = new class_2487();
		compound.method_10548("x", x);
		compound.method_10548("y", y);
		compound.method_10548("width", width);
		compound.method_10548("height", height);
		return compound;
	}

	public static Uv createFromNbt(class_2487 compound) {
		// A missing width or height defaults to 1 and then shrinks to fit: x=0.25 with no width
		// gives width 0.75.
		return new Uv(compound.method_10583("x"), compound.method_10583("y"), compound.method_10545("width") ? compound.method_10583("width") : 1, compound.method_10545("height") ? compound.method_10583("height") : 1);
	}

	@Override
	public String toString() {
		return "(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ')';
	}
}
