package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.world.SymlinkWarningScreen.
public class class_8669 extends class_437 {
	private final Runnable callback;

	private class_8669(class_2561 title, Runnable callback) {
		super(title);
		this.callback = callback;
	}

	/** world: the warning shown for a world folder that contains symbolic links. */
	public static class_437 method_52748(Runnable callback) {
		return new class_8669(class_2561.method_43471("symlink_warning.title.world"), callback);
	}

	@Override
	public void method_25419() {
		callback.run();
	}
}
