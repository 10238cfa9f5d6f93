package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.resource.language.ReorderingUtil.
public class class_5491 {
	private class_5491() {
	}

	/** reorder: the text laid out for drawing (nothing is drawn here, so it keeps the text and direction). */
	public static class_5481 method_30922(class_5348 text, boolean rightToLeft) {
		return new Reordered(text, rightToLeft);
	}

	private record Reordered(class_5348 text, boolean rightToLeft) implements class_5481 {
	}
}
