package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.DrawContext. Draws nothing; keeps the matrix
// stack and the shader color its callers set.
public class class_332 {
	private final class_310 field_44656;
	private final class_4587 field_44657;
	private final class_4597.class_4598 field_44658;
	private final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

	public class_332(class_310 client, class_4587 matrices, class_4597.class_4598 vertexConsumers) {
		this.field_44656 = client;
		this.field_44657 = matrices;
		this.field_44658 = vertexConsumers;
	}

	public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
		this(client, new class_4587(), vertexConsumers);
	}

	public int method_51421() {
		return field_44656.method_22683().method_4486();
	}

	public int method_51443() {
		return field_44656.method_22683().method_4502();
	}

	public class_4587 method_51448() {
		return field_44657;
	}

	public class_4597.class_4598 method_51450() {
		return field_44658;
	}

	public void method_51422(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	/** Not in the game's API: the color last set with setShaderColor. */
	public float[] getShaderColor() {
		return shaderColor.clone();
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {
	}

	public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
	}

	public void method_52708(class_2960 texture, int i, int j, int k, int l, int x, int y, int width, int height) {
	}

	/** drawText: returns the x after the text, as the game does. */
	public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		return text == null ? 0 : x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
	}

	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
		return method_51433(textRenderer, text, x, y, color, true);
	}

	private void method_52711(class_1058 sprite, int width, int height, int u, int v, int x, int y, int z, int textureWidth, int textureHeight) {
	}

	private void method_52712(class_1058 sprite, int x, int y, int z, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int width, int height) {
	}

	private void method_51744() {
	}
}
