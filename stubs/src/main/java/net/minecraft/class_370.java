package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.toast.SystemToast. Nothing is shown: the toasts are
// kept in a list.
public class class_370 {
	/** Not in the game's API: the toasts added so far, oldest first. */
	public static final List<class_370> SHOWN = new ArrayList<>();
	private final class_2561 title;
	private final class_2561 description;

	public class_370(class_2561 title, class_2561 description) {
		this.title = title;
		this.description = description;
	}

	/** addWorldAccessFailureToast */
	public static void method_27023(class_310 client, String worldName) {
		SHOWN.add(new class_370(class_2561.method_43471("selectWorld.access_failure"), class_2561.method_43470(worldName)));
	}

	public class_2561 getTitle() {
		return title;
	}

	public class_2561 getDescription() {
		return description;
	}
}
