package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.ChatInputSuggestor. Shows nothing.
public class class_4717 {
	final class_310 field_21597;
	final class_437 field_21598;
	final class_327 field_21600;
	private final int field_21606;

	public class_4717(class_310 client, class_437 owner, class_327 textRenderer, int color) {
		this.field_21597 = client;
		this.field_21598 = owner;
		this.field_21600 = textRenderer;
		this.field_21606 = color;
	}

	// Stand-in for Minecraft's net.minecraft.client.gui.screen.ChatInputSuggestor$SuggestionWindow.
	public class class_464 {
		final class_4717 field_21615 = class_4717.this;

		/** render: draws nothing. */
		public void method_2373(class_332 context, int mouseX, int mouseY) {
		}
	}
}
