package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.util.Window. No window is opened: size, position,
// title, icon and fullscreen are kept as state.
public class class_1041 implements AutoCloseable {
	private final long field_5187 = 0L;
	private int field_5183;
	private int field_5198;
	private int field_5182;
	private int field_5197;
	private int field_5175;
	private int field_5185;
	private int field_5174;
	private int field_5184;
	private boolean field_5191;
	private String title;
	private Object icon;

	public class_1041(int width, int height, String title) {
		this.field_5182 = this.field_5174 = width;
		this.field_5197 = this.field_5184 = height;
		this.title = title;
	}

	public long method_4490() { return field_5187; }
	public int method_4499() { return field_5183; }
	public int method_4477() { return field_5198; }
	public int method_4480() { return field_5182; }
	public int method_4507() { return field_5197; }
	public int method_4486() { return (int) Math.ceil(field_5182 / (double) scaleFactor()); }
	public int method_4502() { return (int) Math.ceil(field_5197 / (double) scaleFactor()); }

	// The automatic GUI scale: the largest that leaves at least 320x240 scaled pixels.
	private int scaleFactor() {
		int scale = 1;
		while (field_5182 / (scale + 1) >= 320 && field_5197 / (scale + 1) >= 240) scale++;
		return scale;
	}
	public boolean method_4498() { return field_5191; }

	public void method_24286(String title) {
		this.title = title;
	}

	public void method_36813(int width, int height) {
		this.field_5174 = width;
		this.field_5184 = height;
		if (!field_5191) {
			this.field_5182 = width;
			this.field_5197 = height;
		}
	}

	public void method_4500() {
		field_5191 = !field_5191;
		if (!field_5191) {
			field_5182 = field_5174;
			field_5197 = field_5184;
			field_5183 = field_5175;
			field_5198 = field_5185;
		} else {
			field_5175 = field_5183;
			field_5185 = field_5198;
		}
	}

	// Not in the game's API: what the title, position and icon were last set to.
	public String getTitle() { return title; }
	public void setPosition(int x, int y) { this.field_5183 = x; this.field_5198 = y; }
	public Object getIcon() { return icon; }
	public void setIcon(Object icon) { this.icon = icon; }

	@Override
	public void close() {
	}
}
