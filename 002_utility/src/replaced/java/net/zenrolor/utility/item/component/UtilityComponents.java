/*
 * Registers four component types in class_7923.field_49658 under the utility namespace when the
 * class initializes, each with its own codec. register has an empty body, so calling it only
 * forces that initialization.
 */
package net.zenrolor.utility.item.component;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.custom.GenericItemData;

public class UtilityComponents {

    /**
     * xmap decodes an NBT compound through GenericItemData.fromNbt and encodes through toNbt, so
     * the two must mirror each other for stored items to round-trip.
     */
    public static final class_9331<GenericItemData> GENERIC_ITEM_COMPONENT_TYPE = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("utility", "generic_item_component"),
            class_9331.<GenericItemData>method_57873().method_57881(class_2487.field_25128.xmap(GenericItemData::fromNbt, GenericItemData::toNbt)).method_57880());
    public static final class_9331<Boolean> NO_SHADOW_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("utility", "no_shadow"),
            class_9331.<Boolean>method_57873().method_57881(Codec.BOOL).method_57880());

    public static final class_9331<ModelAnimationData> MODEL_ANIMATION_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("utility", "utility_animation"),
            class_9331.<ModelAnimationData>method_57873().method_57881(ModelAnimationData.CODEC).method_57880());

	/**
	 * Codec.unboundedMap accepts any number of string keys. Each maps to one ModelAnimationData,
	 * decoded with the same codec as the single-value component above.
	 */
	public static final class_9331<Map<String, ModelAnimationData>> MODEL_CORE_ANIMATIONS_COMPONENT = class_2378.method_10230(
			class_7923.field_49658,
			class_2960.method_60655("utility", "utility_core_animations"),
			class_9331.<Map<String, ModelAnimationData>>method_57873().method_57881(Codec.unboundedMap(Codec.STRING, ModelAnimationData.CODEC)).method_57880());
	public static void register() {

	}
}
