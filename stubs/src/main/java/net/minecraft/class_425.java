package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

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

	/** BRAND_ARGB: the overlay's background colour, black with the monochrome logo option, else red. */
	public static final IntSupplier field_25041 = () -> method_35733();

	private static int method_35733() {
		return class_310.method_1551().field_1690.method_41772().method_41753()
				? class_5253.class_5254.method_27764(255, 0, 0, 0) : class_5253.class_5254.method_27764(255, 239, 50, 61);
	}
}
