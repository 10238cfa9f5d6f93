/*
 * Configures a use action: where it applies, cooldown, duration, whether it is consumed, the
 * animation, durability cost, and command and condition string lists. CODEC reads it from keyed
 * data with a default for every key. PACKET_CODEC sends all eight fields by position, so its
 * encoder and decoder lambdas must list them in the same order. The nested Type and Animation
 * enums each carry the lowercase key that their string codecs match.
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1839;
import net.minecraft.class_2540;
import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.zenrolor.utility.networking.UtilityPacketCodecs;

import org.jetbrains.annotations.Nullable;

public record UseComponent (Type type, int cooldown, int duration, boolean consume, Animation animation, int durabilityCost, List<String> command, List<String> condition) {
	/**
	 * Missing keys fall back to the defaults given here. For example, {"cooldown": 20} yields type
	 * BOTH, duration 0, consume false, animation None, durability_cost 1 and two empty lists. The
	 * durability key is snake_case, unlike the record component.
	 */
	public static final Codec<UseComponent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Type.CODEC.optionalFieldOf("type", Type.BOTH).forGetter(UseComponent::type),
			Codec.INT.optionalFieldOf("cooldown", 0).forGetter(UseComponent::cooldown),
			Codec.INT.optionalFieldOf("duration", 0).forGetter(UseComponent::duration),
			Codec.BOOL.optionalFieldOf("consume", false).forGetter(UseComponent::consume),
			class_3542.method_53955(Animation::values).optionalFieldOf("animation",Animation.None).forGetter(UseComponent::action),
			Codec.INT.optionalFieldOf("durability_cost", 1).forGetter(UseComponent::durabilityCost),
			Codec.STRING.listOf().optionalFieldOf("command", Collections.emptyList()).forGetter(UseComponent::command),
			Codec.STRING.listOf().optionalFieldOf("condition", Collections.emptyList()).forGetter(UseComponent::condition)
			).apply(instance, UseComponent::new));

	/**
	 * The encoder lambda comes first and the decoder second. Each int goes through field_48550,
	 * the boolean through field_48547, and Animation is written with method_10817 and read back
	 * with method_10818 using its class.
	 */
	public static final class_9139<class_2540, UseComponent> PACKET_CODEC = class_9139.method_56437((buf, value) -> {
		Type.PACKET_CODEC.encode(buf, value.type);
		class_9135.field_48550.encode(buf, value.cooldown);
		class_9135.field_48550.encode(buf, value.duration);
		class_9135.field_48547.encode(buf, value.consume);
		buf.method_10817(value.animation);
		class_9135.field_48550.encode(buf, value.durabilityCost);
		UtilityPacketCodecs.CODEC_STRING_LIST.encode(buf, value.command);
		UtilityPacketCodecs.CODEC_STRING_LIST.encode(buf, value.condition);
	}, buf -> {
		var type = Type.PACKET_CODEC.decode(buf);
		var cooldown = class_9135.field_48550.decode(buf);
		var duration = class_9135.field_48550.decode(buf);
		var consume = class_9135.field_48547.decode(buf);
		var animation = buf.method_10818(Animation.class);
		var durabilityCost = class_9135.field_48550.decode(buf);
		var command = UtilityPacketCodecs.CODEC_STRING_LIST.decode(buf);
		var condition = UtilityPacketCodecs.CODEC_STRING_LIST.decode(buf);
		return new UseComponent(type, cooldown, duration, consume, animation, durabilityCost, command, condition);
	});
	/**
	 * CODEC uses this as the getter for the "animation" key; it returns the same value as
	 * animation().
	 */
	public Animation action()
	{
		return animation;
	}
	public enum Type implements class_3542 {
		AIR("air"),
		BLOCK("block"),
		BOTH("both");

		public static final Codec<Type> CODEC = class_3542.method_53955(Type::values);
		/**
		 * Enum::ordinal is the key handed to enumPacket, so AIR, BLOCK and BOTH must keep this
		 * order.
		 */
		public static final class_9139<ByteBuf, Type> PACKET_CODEC = UtilityPacketCodecs.enumPacket(Type.values(), Enum::ordinal);
		private final String name;

		Type(String name) {
			this.name = name;
		}

		@Override
		public String method_15434() {
			return this.name;
		}
		/**
		 * BOTH returns true here and in useOnBlock, so it passes both placement checks.
		 */
		public boolean useInAir(){
			return this == AIR || this == BOTH;
		}
		public boolean useOnBlock(){
			return this == BLOCK || this == BOTH;
		}
	}
	public enum Animation implements class_3542 {
		Blank(class_1839.field_8952, "blank"),
		/**
		 * Blank and None share the same class_1839 value and differ only in their key; None is the
		 * CODEC default.
		 */
		None(class_1839.field_8952, "none"),
		Eat(class_1839.field_8950, "eat"),
		Drink(class_1839.field_8946, "drink"),
		Block(class_1839.field_8949, "block"),
		Bow(class_1839.field_8953, "bow"),
		Spear(class_1839.field_8951,"spear"),
		Crossbow(class_1839.field_8947,"crossbow"),
		Spyglass(class_1839.field_27079, "spyglass"),
		Toot_horn(class_1839.field_39058, "toot_horn"),
		Brush(class_1839.field_42717, "brush");

		private final class_1839 action;
		private final String name;

		Animation(@Nullable class_1839 action, String name) {
			this.action = action;
			this.name = name;
		}
		public String getName(){
			return name;
		}
		public class_1839 getAction() {
			return action;
		}

		@Override
		public String method_15434() {
			return this.name;
		}
	}
}
