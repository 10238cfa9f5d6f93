package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.Mouse.
public class class_312 {
	private final class_310 field_1779;
	private double field_1795;
	private double field_1794;
	private double field_47842 = Double.MIN_VALUE;
	private boolean field_1783;

	public class_312(class_310 client) {
		this.field_1779 = client;
	}

	public boolean method_1613() {
		return field_1783;
	}
}
