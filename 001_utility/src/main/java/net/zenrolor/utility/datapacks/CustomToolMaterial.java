/*
 * Describes a tool material by a single tag id, read from JSON or a buffer, and builds a
 * UtilityToolMaterial from it. The static tables list the class_1834 constants under ids made from
 * their lowercased names.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_156;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1856;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_9139;

public record CustomToolMaterial(class_2960 inverseTag) {
    /**
     * Maps each class_1834 constant to the id made from its lowercased enum name; a constant named
     * FOO is stored under class_2960.method_60656("foo"). The consumer passed to
     * class_156.method_654 fills the map.
     */
    public static final Map<class_2960, class_1832> TOOL_MATERIALS = class_156.method_654(new HashMap<>(), map -> {
       Arrays.stream(class_1834.values()).forEach(material -> map.put(class_2960.method_60656(material.name().toLowerCase()), material));
    });

    /**
     * Holds the same ids as the keys of TOOL_MATERIALS, as an unmodifiable list in enum
     * declaration order.
     */
    public static final List<class_2960> VANILLA_IDS = Arrays.stream(class_1834.values()).map(Enum::name).map(String::toLowerCase).map(class_2960::method_60656).toList();

    /**
     * inverse_tag is required, so a file without it fails to decode and the loader skips it.
     */
    public static final Codec<CustomToolMaterial> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            class_2960.field_25139.fieldOf("inverse_tag").forGetter(CustomToolMaterial::inverseTag)
    ).apply(instance, CustomToolMaterial::new));

    public static final class_9139<class_2540, CustomToolMaterial> PACKET_CODEC = new class_9139<>() {
        @Override
        public CustomToolMaterial decode(class_2540 buf) {
            return new CustomToolMaterial(buf.method_10810());        }

        @Override
        public void encode(class_2540 buf, CustomToolMaterial value) {
            buf.method_10812(value.inverseTag);
        }
    };

    public class_1832 build() {
        // Every numeric argument is 0 and the ingredient supplier is method_35226, so materials
        // differ only by the tag built from inverseTag in the class_7924.field_41254 registry.
        return new UtilityToolMaterial(0, 0, 0, class_6862.method_40092(class_7924.field_41254, this.inverseTag), 0, class_1856::method_35226);
    }
}
