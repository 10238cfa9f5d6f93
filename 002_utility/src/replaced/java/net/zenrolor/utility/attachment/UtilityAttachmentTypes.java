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

/**
 * Each type is created persistent with a codec, so its value is saved with the holder and read
 * back through that codec. Changing an identifier string or a codec leaves data saved under the
 * old one unreadable.
 */
public class UtilityAttachmentTypes {
    public static final AttachmentType<UUID> DISTANCE_SELECTOR_UUID = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "distance_selector"), class_4844.field_40825);
    public static final AttachmentType<Double> MAX_DISTANCE = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "max_distance"), Codec.DOUBLE);

    public static final AttachmentType<class_243> MOTION_VECTOR = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "motion"), class_243.field_38277);

    /**
     * Stored as a plain list, so the same UUID may appear more than once.
     */
    public static final AttachmentType<List<UUID>> DOESNT_COLLIDE_WITH = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "doesnt_collide_with"), class_4844.field_40825.listOf());

    public static final AttachmentType<Map<String, SummarizedGoal>> AI_TARGETS = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "ai_targets"), Codec.unboundedMap(Codec.STRING, SummarizedGoal.CODEC));

    public static final AttachmentType<Map<String, SummarizedGoal>> AI_GOALS = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "ai_goals"), Codec.unboundedMap(Codec.STRING, SummarizedGoal.CODEC));

    public static final AttachmentType<Boolean> WALK_ON_WATER = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "walk_on_water"), Codec.BOOL);
    public static final AttachmentType<Boolean> WALK_ON_LAVA = AttachmentRegistry.createPersistent(
            class_2960.method_60655("utility", "walk_on_lava"), Codec.BOOL);

    /**
     * This method has no body. Calling it loads the class, so the static initialisers above
     * register every type before any of them is used.
     */
    public static void register() {
    }
}
