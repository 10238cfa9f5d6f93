package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_7923;
import net.minecraft.class_9139;
import net.zenrolor.utility.mixin.ArmorMaterialLayerAccessor;
import net.zenrolor.utility.networking.PacketByteBufExtension;

/**
 * Record representing a custom armor material definition.
 * <p>
 * This record defines armor material properties including defense values,
 * enchantability, equip sound, repair material, layers, and special properties
 * like toughness and knockback resistance.
 *
 * @param defense             Map of armor types to their defense values
 * @param enchantability      The enchantability of the armor material
 * @param equipSound          The sound played when equipping the armor
 * @param ingredient          The material that can be used to repair the armor
 * @param layers              The rendering layers for the armor
 * @param toughness           The armor toughness value
 * @param knockbackResistance The knockback resistance value
 */
public record CustomArmorMaterial(
		Map<class_1738.class_8051, Integer> defense,
		int enchantability,
		class_2960 equipSound,
		IngredientBuilder ingredient,
		List<class_1741.class_9196> layers,
		float toughness,
		float knockbackResistance
) {
	/**
	 * Codec for serializing and deserializing armor material layers
	 */
	public static final Codec<class_1741.class_9196> LAYER_CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_2960.field_25139.fieldOf("id").forGetter(layer -> ((ArmorMaterialLayerAccessor) (Object) layer).getId()),
			Codec.STRING.optionalFieldOf("suffix", "")
					.forGetter(layer -> ((ArmorMaterialLayerAccessor) (Object) layer).getSuffix()),
			Codec.BOOL.optionalFieldOf("dyeable", false).forGetter(class_1741.class_9196::method_56692)
	).apply(instance, class_1741.class_9196::new));

	/**
	 * Packet codec for sending and receiving armor material layers over the network
	 */
	public static final class_9139<class_2540, class_1741.class_9196> LAYER_PACKET_CODEC = new class_9139<>() {
		// The fields are read as id, suffix, then dyeable, matching the write order in encode.
		@Override
		public class_1741.class_9196 decode(class_2540 packetByteBuf) {
			return new class_1741.class_9196(packetByteBuf.method_10810(), packetByteBuf.method_19772(),
					packetByteBuf.readBoolean());
		}

		@Override
		public void encode(class_2540 packetByteBuf, class_1741.class_9196 layer) {
			ArmorMaterialLayerAccessor accessor = (ArmorMaterialLayerAccessor) (Object) layer;
			// An empty suffix is still written as a string, so decode always has a string to read.
			packetByteBuf.method_10812(accessor.getId());
			packetByteBuf.method_10814(accessor.getSuffix());
			packetByteBuf.method_52964(layer.method_56692());
		}
	};

	/**
	 * Codec for serializing and deserializing CustomArmorMaterial objects
	 */
	public static final Codec<CustomArmorMaterial> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.unboundedMap(class_1738.class_8051.field_48839, Codec.INT)
					.optionalFieldOf("defense", Map.of()).forGetter(CustomArmorMaterial::defense),
			Codec.INT.optionalFieldOf("enchantability", 0).forGetter(CustomArmorMaterial::enchantability),
			class_2960.field_25139.optionalFieldOf(
							"equip_sound", class_3417.field_14883.comp_349().method_14833()
					)
					.forGetter(CustomArmorMaterial::equipSound),
			IngredientBuilder.CODEC.optionalFieldOf("ingredient", IngredientBuilder.EMPTY)
					.forGetter(CustomArmorMaterial::ingredient),
			LAYER_CODEC.listOf().optionalFieldOf("layers", List.of()).forGetter(CustomArmorMaterial::layers),
			Codec.FLOAT.optionalFieldOf("toughness", 0f).forGetter(CustomArmorMaterial::toughness),
			Codec.FLOAT.optionalFieldOf("knockback_resistance", 0f).forGetter(CustomArmorMaterial::knockbackResistance)
	).apply(instance, CustomArmorMaterial::new));

	/**
	 * Packet codec for sending and receiving CustomArmorMaterial objects over the network
	 */
	public static final class_9139<class_2540, CustomArmorMaterial> PACKET_CODEC = new class_9139<>() {
		// The read order is the defense map, enchantability, equip sound, ingredient, layers,
		// toughness and knockback resistance. It must match encode field for field.
		@Override
		public CustomArmorMaterial decode(class_2540 packetByteBuf) {
			// The key reader casts the buffer to PacketByteBufExtension, so the buffer passed in
			// must implement that interface.
			return new CustomArmorMaterial(
					packetByteBuf.method_34067(
							(buf) -> ((PacketByteBufExtension) buf).readArmorType(),
							(buf) -> buf.readInt()
					),
					packetByteBuf.readInt(),
					packetByteBuf.method_10810(),
					IngredientBuilder.PACKET_CODEC.decode(packetByteBuf),
					packetByteBuf.method_34066(LAYER_PACKET_CODEC),
					packetByteBuf.readFloat(),
					packetByteBuf.readFloat()
			);
		}

		@Override
		public void encode(class_2540 packetByteBuf, CustomArmorMaterial material) {
			// The map is written as an entry count followed by key and value pairs. Each armor
			// type is written through PacketByteBufExtension and each defense value as an int.
			packetByteBuf.method_34063(
					material.defense,
					(buf, type) -> ((PacketByteBufExtension) buf).writeArmorType(type),
					(buf, defense) -> buf.method_53002(defense)
			);
			packetByteBuf.method_53002(material.enchantability);
			class_2960.field_48267.encode(packetByteBuf, material.equipSound);
			IngredientBuilder.PACKET_CODEC.encode(packetByteBuf, material.ingredient);
			packetByteBuf.method_34062(material.layers, LAYER_PACKET_CODEC);
			// Toughness is written before knockback resistance, and decode reads the two floats in
			// that same order.
			packetByteBuf.method_52941(material.toughness);
			packetByteBuf.method_52941(material.knockbackResistance);
		}
	};

	/**
	 * The defense map and layer list are passed to the material as they are held in this record.
	 * The equip sound is looked up through getDefaultedEntry, with class_3417.field_14883 given as
	 * the fallback.
	 */
	public class_1741 build() {
		return new class_1741(
				this.defense,
				this.enchantability,
				CustomContentAppliers.getDefaultedEntry(class_7923.field_41172, this.equipSound,
						class_3417.field_14883),
				this.ingredient.build(),
				layers,
				this.toughness,
				this.knockbackResistance
		);
	}
}
