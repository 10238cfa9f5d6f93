package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.sound.AbstractSoundInstance.
public abstract class class_1102 implements class_1113 {
	protected final class_3419 field_5447;
	protected final class_2960 field_5448;
	protected final class_5819 field_38800;
	protected float field_5442 = 1.0F;
	protected float field_5441 = 1.0F;
	protected double field_5439;
	protected double field_5450;
	protected double field_5449;
	protected boolean field_5446;
	protected int field_5451;
	protected class_1114 field_5440 = class_1114.field_5476;
	protected boolean field_18936;

	protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
		this(sound.method_14833(), category, random);
	}

	protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
		this.field_5448 = id;
		this.field_5447 = category;
		this.field_38800 = random;
	}

	@Override public class_2960 method_4775() { return field_5448; }
	@Override public class_3419 method_4774() { return field_5447; }
	@Override public boolean method_4786() { return field_5446; }
	@Override public int method_4780() { return field_5451; }
	@Override public float method_4781() { return field_5442; }
	@Override public float method_4782() { return field_5441; }
	@Override public double method_4784() { return field_5439; }
	@Override public double method_4779() { return field_5450; }
	@Override public double method_4778() { return field_5449; }
	@Override public class_1114 method_4777() { return field_5440; }

	@Override
	public String toString() {
		return "SoundInstance[" + field_5448 + "]";
	}
}
