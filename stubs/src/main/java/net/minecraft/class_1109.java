package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.sound.PositionedSoundInstance.
public class class_1109 extends class_1102 {
	public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, double x, double y, double z) {
		this(sound, category, volume, pitch, random, false, 0, class_1114.field_5476, x, y, z);
	}

	public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat, int repeatDelay, class_1114 attenuationType, double x, double y, double z) {
		super(sound, category, random);
		this.field_5442 = volume;
		this.field_5441 = pitch;
		this.field_5439 = x;
		this.field_5450 = y;
		this.field_5449 = z;
		this.field_5446 = repeat;
		this.field_5451 = repeatDelay;
		this.field_5440 = attenuationType;
	}

	/** master: a sound of the master category, not positioned, at full volume. */
	public static class_1109 method_4758(class_3414 sound, float pitch) {
		class_1109 instance = new class_1109(sound, class_3419.field_15250, 0.25F, pitch, class_1113.method_43221(), false, 0, class_1114.field_5478, 0.0, 0.0, 0.0);
		instance.field_18936 = true;
		return instance;
	}
}
