/*
 * Names one item for a creative tab, with optional component JSON and a placement, and turns it
 * into a class_1799 once a registry lookup is available. The JSON codec accepts either an object
 * or a bare id. The packet codec carries all three fields. supply parses the stored component text
 * only when the stack is built.
 */
package net.zenrolor.utility.datapacks;

import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9139;
import net.minecraft.class_9326;
import net.zenrolor.utility.util.CodecUtils;

public record TabEntry(class_2960 item, String data, TabEntryPlacement placement) {
    /**
     * components is kept as raw JSON text, defaulting to "{}". It is decoded into class_9326 only
     * in supply, where a lookup is available.
     */
    private static final Codec<TabEntry> STRUCTURE_CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(TabEntry::item),
            CodecUtils.RAW_JSON_CODEC.optionalFieldOf("components", "{}").forGetter(TabEntry::data),
            TabEntryPlacement.CODEC.optionalFieldOf("placement", TabEntryPlacement.DEFAULT).forGetter(TabEntry::placement)
    ).apply(instance, TabEntry::new));

    private static final Codec<TabEntry> STRING_CODEC = class_2960.field_25139.xmap(id -> new TabEntry(id, "{}", TabEntryPlacement.DEFAULT), TabEntry::item);

    /**
     * Tries the object form first, then a bare id such as "minecraft:stone", which gets "{}" and
     * the default placement. Encoding takes the bare-id side, so JSON output holds only the item
     * id.
     */
    public static final Codec<TabEntry> CODEC = Codec.either(STRUCTURE_CODEC, STRING_CODEC).xmap(either -> either.map(Function.identity(), Function.identity()), Either::right);

    /**
     * decode and encode must use the same field order: item, data, placement. Placement is handled
     * by TabEntryPlacement's own codec.
     */
    public static final class_9139<class_2540, TabEntry> PACKET_CODEC = new class_9139<>() {
        @Override
        public TabEntry decode(class_2540 buf) {
            return new TabEntry(
                    buf.method_10810(),
                    buf.method_19772(),
                    TabEntryPlacement.PACKET_CODEC.decode(buf)
            );
        }

        @Override
        public void encode(class_2540 buf, TabEntry value) {
            buf.method_10812(value.item);
            buf.method_10814(value.data);
            TabEntryPlacement.PACKET_CODEC.encode(buf, value.placement);
        }
    };

    /**
     * Each call of the returned function parses data again. If the component codec fails, the
     * stack falls back to field_49588 with a count of 1. If the text is not valid JSON,
     * JsonParser.parseString throws instead.
     */
    public Function<class_7225.class_7874, class_1799> supply() {
        return lookup -> {
            var result = class_9326.field_49589.parse(class_6903.method_46632(JsonOps.INSTANCE, lookup), JsonParser.parseString(this.data));
            return new class_1799(
                    class_7923.field_41178.method_47983(class_7923.field_41178.method_10223(this.item)),
                    1,
                    result.isSuccess() ? result.getOrThrow() : class_9326.field_49588
            );
        };
    }
}
