package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.SplashOverlay: the resource loading overlay.
public class class_425 extends class_4071 {
	private final class_310 field_18217;
	private final class_4011 field_17767;
	private final Consumer<Optional<Throwable>> field_18218;
	private final boolean field_18219;

	public class_425(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading) {
		this.field_18217 = client;
		this.field_17767 = monitor;
		this.field_18218 = exceptionHandler;
		this.field_18219 = reloading;
	}

	/** init: registers the logo texture (no textures are loaded here). */
	public static void method_18819(class_310 client) {
	}
}
