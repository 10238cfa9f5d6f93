/*
 * Options a camera command can target, each with a camelCase id used as its text form by CODEC and
 * a tag equal to its declaration index.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum CameraCommandArgEnum implements class_3542 {
	ALL("all", 0),
	CAMERA_CLIP("cameraClip", 1),
	SHOW_HAND("showHand", 2),
	INTERPOLATION("interpolation", 3),
	LOCK_AXIS("lockAxis", 4),
	LIMIT_AXIS("limitAxis", 5),
	POSITION("position", 6),
	FREE_MOUSE("freeMouse", 7),
	RELATIVE_ROT("relativeRot", 8),
	ROLL("roll", 9),
	LOCK_ON("lockOn", 10),
	ROTATION("rotation", 11),
	LIMIT_POS("limitPos", 12);

	public static final Codec<CameraCommandArgEnum> CODEC = class_3542.method_28140(CameraCommandArgEnum::values);

	public final String id;
	public final int tag;

	CameraCommandArgEnum(String id, int tag) {
		this.id = id;
		this.tag = tag;
	}

	@Override
	public String method_15434() {
		return id;
	}

	/**
	 * Tags 0 to 12 map to the constant at that index; any other number gives ALL.
	 */
	public static CameraCommandArgEnum fromId(int id) {
		if (id > 12 || id < 0) {
			return ALL;
		}

		return values()[id];
	}
}
