package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.option.GameOptions, with the game's defaults.
public class class_315 {
	public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
	public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
	public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
	public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
	public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
	public final class_304 field_1832 = new class_304("key.sneak", 340, "key.categories.movement");
	public final class_304 field_1867 = new class_304("key.sprint", 341, "key.categories.movement");
	public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
	public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
	private final class_7172<Integer> field_1826 = class_7172.ofIntRange("options.fov", 70, 30, 110);
	private final class_7172<Boolean> field_32156 = new class_7172<>("options.darkMojangStudiosBackgroundColor", false);
	private class_5498 field_26677 = class_5498.field_26664;

	public class_5498 method_31044() {
		return field_26677;
	}

	public void method_31043(class_5498 perspective) {
		this.field_26677 = perspective;
	}

	public class_7172<Integer> method_41808() {
		return field_1826;
	}

	public class_7172<Boolean> method_41772() {
		return field_32156;
	}
}
