/*
 * FoodExtra carries extra settings for eating or drinking an item, along with two serializers for
 * it. CODEC reads and writes the record as a map for data files, and most keys there fall back to
 * defaults. PACKET_CODEC writes every field by hand in one fixed order and reads them back in that
 * same order. Both serializers build the record through the same canonical constructor, so any
 * added or reordered component must be handled in both.
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2540;
import net.minecraft.class_3414;
import net.minecraft.class_3542;
import net.minecraft.class_7923;
import net.minecraft.class_9139;

public record FoodExtra(Optional<class_3414> eatSound,
                        Optional<class_3414> drinkSound,
                        int cooldown,
                        int duration,
                        boolean consume,
                        Optional<UseComponent.Animation> animation,
                        int durabilityCost,
                        List<String> command,
                        List<String> condition) {
    /**
     * When a key is absent, the default is used: cooldown and duration 0, consume true,
     * durability_cost 1, and empty command and condition lists. The two sounds and animation stay
     * Optional.empty(). The eatSound component lives under the key "burp_sound", so renaming that
     * key changes the file format.
     */
    public static final MapCodec<FoodExtra> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_7923.field_41172.method_39673().optionalFieldOf("burp_sound").forGetter(FoodExtra::eatSound),
            class_7923.field_41172.method_39673().optionalFieldOf("drink_sound").forGetter(FoodExtra::drinkSound),
            Codec.INT.optionalFieldOf("cooldown", 0).forGetter(FoodExtra::cooldown),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(FoodExtra::duration),
            Codec.BOOL.optionalFieldOf("consume", true).forGetter(FoodExtra::consume),
            class_3542.method_53955(UseComponent.Animation::values).optionalFieldOf("animation").forGetter(FoodExtra::animation),
            Codec.INT.optionalFieldOf("durability_cost", 1).forGetter(FoodExtra::durabilityCost),
            Codec.STRING.listOf().optionalFieldOf("command", Collections.emptyList()).forGetter(FoodExtra::command),
            Codec.STRING.listOf().optionalFieldOf("condition", Collections.emptyList()).forGetter(FoodExtra::condition)
    ).apply(instance, FoodExtra::new));
    /**
     * decode must read fields in exactly the order encode writes them: two optional sounds, two
     * ints, a boolean, an optional animation, one int, then two string lists. Shifting one side
     * alone makes every later field read the wrong bytes.
     */
    public static final class_9139<class_2540, FoodExtra> PACKET_CODEC = new class_9139<>() {
        @Override
        public FoodExtra decode(class_2540 buf) {
            return new FoodExtra(
                    buf.method_37436(class_3414.field_48278),
                    buf.method_37436(class_3414.field_48278),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.method_37436((class_2540 l) -> l.method_10818(UseComponent.Animation.class)),
                    buf.readInt(),
                    buf.method_34066(class_2540::method_19772),
                    buf.method_34066(class_2540::method_19772)
            );
        }

        @Override
        public void encode(class_2540 buf, FoodExtra value) {
            buf.method_37435(value.eatSound(), class_3414.field_48278);
            buf.method_37435(value.drinkSound(), class_3414.field_48278);
            buf.method_53002(value.cooldown());
            buf.method_53002(value.duration());
            buf.method_52964(value.consume());
            // The animation is written as an enum constant, and decode reads it back with
            // UseComponent.Animation.class, so the enum type must match on both sides.
            buf.method_37435(value.animation(), (class_2540 l, UseComponent.Animation a) -> l.method_10817(a));
            buf.method_53002(value.durabilityCost());
            // The command and condition lists are written element by element with method_10814,
            // and decode reads them back with method_19772, so this string helper pair must stay
            // matched.
            buf.method_34062(value.command, class_2540::method_10814);
            buf.method_34062(value.condition, class_2540::method_10814);
        }
    };
}
