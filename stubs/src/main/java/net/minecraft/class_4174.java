package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.component.type.FoodComponent.
public record class_4174(int comp_2491, float comp_2492, boolean comp_2493, float comp_2494, Optional<class_1799> comp_2794, List<class_9423> comp_2495) {
    public static final Codec<class_4174> field_49992 = RecordCodecBuilder.create(i -> i.group(
            class_5699.field_33441.fieldOf("nutrition").forGetter(class_4174::comp_2491),
            Codec.FLOAT.fieldOf("saturation").forGetter(class_4174::comp_2492),
            Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(class_4174::comp_2493),
            class_5699.field_34387.optionalFieldOf("eat_seconds", 1.6F).forGetter(class_4174::comp_2494),
            class_1799.field_49747.optionalFieldOf("using_converts_to").forGetter(class_4174::comp_2794),
            class_9423.field_49996.listOf().optionalFieldOf("effects", List.of()).forGetter(class_4174::comp_2495)
    ).apply(i, class_4174::new));

    // Stand-in for Minecraft's net.minecraft.component.type.FoodComponent$StatusEffectEntry; the effect stays in JSON form.
    public record class_9423(JsonElement effect, float probability) {
        public static final Codec<class_9423> field_49996 = RecordCodecBuilder.create(i -> i.group(
                class_5699.RAW_JSON.fieldOf("effect").forGetter(class_9423::effect),
                Codec.FLOAT.optionalFieldOf("probability", 1.0F).forGetter(class_9423::probability)
        ).apply(i, class_9423::new));
    }
}
