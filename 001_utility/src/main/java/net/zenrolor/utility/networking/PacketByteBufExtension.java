package net.zenrolor.utility.networking;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1738;
import net.minecraft.class_241;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_9141;
import net.minecraft.class_9142;

/**
 * Only class_2540 should implement this. Every method casts this through self(), so any other
 * implementer fails with ClassCastException.
 */
public interface PacketByteBufExtension {
    default class_2540 self() {
        return (class_2540) this;
    }

    default class_241 readVec2f() {
        class_2540 self = self();
        // Java evaluates arguments left to right, so the first float read becomes the first
        // constructor argument. This matches writeVec2f writing field_1343 first.
        return new class_241(self.readFloat(), self.readFloat());
    }

    default void writeVec2f(class_241 vec) {
        class_2540 self = self();
        self.method_52941(vec.field_1343);
        self.method_52941(vec.field_1342);
    }

    /**
     * Keys use the id reader paired with the writer in writeIdMap, and the two must stay in step.
     */
    default <T> Map<class_2960, T> readIdMap(class_9141<? super class_2540, T> decoder) {
        return this.self().method_34067((buf) -> buf.method_10810(), decoder);
    }
    default <T> void writeIdMap(Map<class_2960, T> map, class_9142<? super class_2540, T> encoder) {
        this.self().method_34063(map, (buf, id) -> buf.method_10812(id), encoder);
    }

    default class_1738.class_8051 readArmorType() { return this.self().method_10818(class_1738.class_8051.class); }

    default void writeArmorType(class_1738.class_8051 value) {
        this.self().method_10817(value);
    }

    /**
     * Reads an optional map from the buf, like reading an optional value,
     * except the content is read as a map with the given key and value decoders.
     */
    default <K, V> Optional<Map<K, V>> readOptionalMap(class_9141<? super class_2540, K> keyCodec, class_9141<? super class_2540, V> valueCodec) {
        return this.self().method_37436((buf) -> buf.method_34067(keyCodec, valueCodec));
    }

    /**
     * Writes an optional map to the buf like writing an optional value, except it writes a map
     * to the buf instead of a single element.
     */
    default <K, V> void writeOptionalMap(Optional<Map<K, V>> map, class_9142<? super class_2540, K> keyCodec, class_9142<? super class_2540, V> valueCodec) {
        this.self().method_37435(map, (buf, value) -> buf.method_34063(value, keyCodec, valueCodec));
    }
}
