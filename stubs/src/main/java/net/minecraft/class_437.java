package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.Screen. Draws nothing.
public abstract class class_437 {
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) {
	}

	/** init(client, width, height): called by setScreen. */
	public final void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		method_25426();
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public void method_25432() {
	}

	public void method_25419() {
		if (field_22787 != null) field_22787.method_1507(null);
	}

	/** wrapScreenError: runs the task, reporting a failure with its event and screen names. */
	public static void method_25412(Runnable task, String errorTitle, String screenName) {
		try {
			task.run();
		} catch (Throwable t) {
			throw new RuntimeException(errorTitle + " (" + screenName + ")", t);
		}
	}
}
