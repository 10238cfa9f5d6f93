package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

// Stand-in for Minecraft's net.minecraft.util.dynamic.Codecs.
public class class_5699 {
    public static final Codec<Integer> field_33441 = Codec.INT.comapFlatMap(
            i -> i >= 0 ? DataResult.success(i) : DataResult.error(() -> "Value must be non-negative: " + i), i -> i);
    public static final Codec<Float> field_34387 = Codec.FLOAT.comapFlatMap(
            f -> f > 0.0F ? DataResult.success(f) : DataResult.error(() -> "Value must be positive: " + f), f -> f);

    // Any value, kept as its JSON form (used where the game's own codec is not modelled).
    static final Codec<JsonElement> RAW_JSON = new Codec<>() {
        @Override
        public <T> DataResult<Pair<JsonElement, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(ops.convertTo(JsonOps.INSTANCE, input), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(JsonElement input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, input));
        }
    };
}
