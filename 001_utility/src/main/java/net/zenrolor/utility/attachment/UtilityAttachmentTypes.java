/*
 * Declares persistent Fabric data attachments in the utility namespace. Each one is paired with a
 * codec that writes its value when the holder is saved and reads it back when loaded. The fields
 * are built in static initializers, so they are registered as soon as the class is initialized.
 */
package net.zenrolor.utility.attachment;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.zenrolor.utility.entity.ai.goal.SummarizedGoal;

public class UtilityAttachmentTypes {

	public static final AttachmentType<UUID> DISTANCE_SELECTOR_UUID = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "distance_selector"), class_4844.field_40825);
	public static final AttachmentType<class_2960> TEXTURE = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "texture"), class_2960.field_25139);
	public static final AttachmentType<Double> MAX_DISTANCE = AttachmentRegistry.createPersistent(class_2960.method_60655("utility","max_distance"), Codec.DOUBLE);
	public static final AttachmentType<class_243> MOTION_VECTOR = AttachmentRegistry.<class_243>createPersistent(class_2960.method_60655("utility","motion"), class_243.field_38277);


	/**
	 * Stored as a list of UUIDs, using the same UUID codec as DISTANCE_SELECTOR_UUID.
	 */
	public static final AttachmentType<List<UUID>> DOESNT_COLLIDE_WITH = AttachmentRegistry.<List<UUID>>createPersistent(class_2960.method_60655("utility","doesnt_collide_with"), class_4844.field_40825.listOf());
	/**
	 * The codec rejects any value below -1, so -1 is the lowest value it accepts.
	 */
	public static final AttachmentType<Integer> DOESNT_COLLIDE_WITH_EXPIRE = AttachmentRegistry.<Integer>createPersistent(class_2960.method_60655("utility","doesnt_collide_with_expire"), Codec.intRange(-1, Integer.MAX_VALUE));


	/**
	 * Maps string keys to goal summaries; unboundedMap puts no limit on how many entries are
	 * stored.
	 */
	public static final AttachmentType<Map<String, SummarizedGoal>> AI_TARGETS = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "ai_targets"), Codec.unboundedMap(Codec.STRING, SummarizedGoal.CODEC));
	public static final AttachmentType<Map<String, SummarizedGoal>> AI_GOALS = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "ai_goals"), Codec.unboundedMap(Codec.STRING, SummarizedGoal.CODEC));

	public static final AttachmentType<Boolean> WALK_ON_WATER = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "walk_on_water"), Codec.BOOL);
	public static final AttachmentType<Boolean> WALK_ON_LAVA = AttachmentRegistry.createPersistent(class_2960.method_60655("utility", "walk_on_lava"), Codec.BOOL);


	/**
	 * Calling this forces class initialization, which runs every registration above; the body
	 * itself does nothing.
	 */
	public static void register() {}
}
