package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.option.GameOptionsScreen.
public class class_4667 extends class_437 {
	protected final class_437 field_21335;
	protected final class_315 field_21336;
	protected class_353 field_51824;

	public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
		super(title);
		this.field_21335 = parent;
		this.field_21336 = gameOptions;
	}

	@Override
	protected void method_25426() {
		this.field_51824 = new class_353();
		method_60325();
	}

	/** addOptions */
	protected void method_60325() {
	}

	@Override
	public void method_25419() {
		if (field_22787 != null) field_22787.method_1507(field_21335);
	}
}
