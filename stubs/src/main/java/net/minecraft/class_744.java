package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.input.Input: the movement the player asks for.
public class class_744 {
	public float field_3907;
	public float field_3905;

	public class_241 method_3128() {
		return new class_241(field_3907, field_3905);
	}

	public boolean method_20622() {
		return field_3905 > 1.0E-5F;
	}
}
