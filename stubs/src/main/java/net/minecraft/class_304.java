package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.option.KeyBinding. Pressed state is set by the
// program (no keyboard here).
public class class_304 implements Comparable<class_304> {
	private final String field_1660;
	private final class_3675.class_306 field_1654;
	private final String field_1659;
	private class_3675.class_306 field_1655;
	private boolean field_1653;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.field_1660 = translationKey;
		this.field_1654 = type.method_1447(code);
		this.field_1655 = this.field_1654;
		this.field_1659 = category;
	}

	public class_304(String translationKey, int code, String category) {
		this(translationKey, class_3675.class_307.field_1668, code, category);
	}

	public boolean method_1434() {
		return field_1653;
	}

	public void method_23481(boolean pressed) {
		this.field_1653 = pressed;
	}

	@Override
	public int compareTo(class_304 other) {
		return field_1659.equals(other.field_1659) ? field_1660.compareTo(other.field_1660) : field_1659.compareTo(other.field_1659);
	}
}
