/*
 * Declares the mod's item component types and registers each one while its static field is
 * initialized. Every field goes through register(id, codec), which builds a class_9331 around the
 * codec and registers it under the "utility" namespace in class_7923.field_49658. Java runs these
 * initializers in declaration order the first time the class is loaded, so all of them are
 * registered together. Each codec decides how its value is read and written, for example Codec.INT
 * for USED_TICKS.
 */
package net.zenrolor.utility.item.component;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9331;
import net.zenrolor.utility.data.FoodExtra;
import net.zenrolor.utility.data.JukeboxExtra;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.data.TintData;
import net.zenrolor.utility.data.UseComponent;
import net.zenrolor.utility.datapacks.item.BreakComponent;
import net.zenrolor.utility.item.custom.GenericItemData;

public class UtilityComponents {
	/**
	 * The stored value is converted through GenericItemData.fromNbt when decoding and
	 * GenericItemData.toNbt when encoding, so its stored form is whatever class_2487.field_25128
	 * handles.
	 */
	public static final class_9331<GenericItemData> GENERIC_ITEM_COMPONENT_TYPE = register("generic_item_component", class_2487.field_25128.xmap(GenericItemData::fromNbt, GenericItemData::toNbt));
	/**
	 * Any number of string keys, each mapped to one string value; an empty map is valid.
	 */
	public static final class_9331<Map<String, String>> TRIGGERS_TYPE = register("triggers", Codec.unboundedMap(Codec.STRING, Codec.STRING));
	public static final class_9331<JukeboxExtra> JUKEBOX_EXTRA_TYPE = register("jukebox_extra", JukeboxExtra.CODEC);
	public static final class_9331<FoodExtra> FOOD_EXTRA_TYPE = register("food_extra", FoodExtra.CODEC.codec());
	public static final class_9331<class_2960> MODEL = register("model", class_2960.field_25139);
	public static final class_9331<UseComponent> USE = register("use", UseComponent.CODEC);
	public static final class_9331<Integer> USED_TICKS = register("used_ticks", Codec.INT);


	public static final class_9331<Boolean> NO_SHADOW_COMPONENT = register("no_shadow", Codec.BOOL);
	public static final class_9331<ModelAnimationData> MODEL_ANIMATION_COMPONENT = register("utility_animation", ModelAnimationData.CODEC);
	public static final class_9331<Map<String, ModelAnimationData>> MODEL_CORE_ANIMATIONS_COMPONENT = register("utility_core_animations", Codec.unboundedMap(Codec.STRING, ModelAnimationData.CODEC));
	public static final class_9331<TintData> TINT_DATA_COMPONENT = register("utility_tint_data", TintData.CODEC);

	/**
	 * These three share one codec; ItemStackMixin only checks whether CACTUS_RESISTANT and
	 * EXPLOSION_RESISTANT are present on a stack, never what they hold.
	 */
	public static final class_9331<class_3902> STAY_IN_GRID = register("stay_int_grid", class_3902.field_51563);
	public static final class_9331<class_3902> CACTUS_RESISTANT = register("cactus_resistant", class_3902.field_51563);
	public static final class_9331<class_3902> EXPLOSION_RESISTANT = register("explosion_resistant", class_3902.field_51563);
	public static final class_9331<BreakComponent> BREAK = register("break", BreakComponent.CODEC);
	public static final class_9331<Map<String, class_2960>> TEXTURE_OVERRIDE = register("utility_texture_override", Codec.unboundedMap(Codec.STRING, class_2960.field_25139));

	/**
	 * The id becomes the path of the identifier utility:id, so two calls with the same id would
	 * collide in the registry.
	 */
	public static <T> class_9331<T> register(String id, Codec<T> codec) {
		return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("utility", id), class_9331.<T>method_57873().method_57881(codec).method_57880());
	}

	/**
	 * Calling this static method forces the class to load, which runs every field initializer
	 * above and so registers all the components.
	 */
	public static void register() {}
}
