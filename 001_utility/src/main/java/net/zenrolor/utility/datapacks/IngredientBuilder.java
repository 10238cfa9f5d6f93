/*
 * Holds ingredient strings from JSON or a buffer and turns them into a deferred class_1856. A
 * single string can name a tag with a leading '#' or one item; a list names several items.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9139;

public record IngredientBuilder(List<String> ingredients) {
    public static final IngredientBuilder EMPTY = new IngredientBuilder(List.of());

    private static final Codec<IngredientBuilder> UNIQUE_CODEC = Codec.STRING.xmap(IngredientBuilder::new, i -> i.ingredients.isEmpty() ? "" : i.ingredients.getFirst());
    private static final Codec<IngredientBuilder> LIST_CODEC = Codec.STRING.listOf().xmap(IngredientBuilder::new, IngredientBuilder::ingredients);
    /**
     * Decoding tries a bare string first, then a list, so "minecraft:stick" and
     * ["minecraft:stick"] give equal values. Encoding always takes the list side, so UNIQUE_CODEC
     * is only used for reading.
     */
    public static final Codec<IngredientBuilder> CODEC = Codec.either(UNIQUE_CODEC, LIST_CODEC).xmap(either -> either.map(Function.identity(), Function.identity()), Either::right);

    /**
     * Writes the strings one by one in list order and reads them back in the same order.
     */
    public static final class_9139<class_2540, IngredientBuilder> PACKET_CODEC = new class_9139<>() {
        @Override
        public IngredientBuilder decode(class_2540 buf) {
            return new IngredientBuilder(buf.method_34066(class_2540::method_19772));
        }

        @Override
        public void encode(class_2540 buf, IngredientBuilder value) {
            buf.method_34062(value.ingredients, class_2540::method_10814);
        }
    };

    public IngredientBuilder(String ingredient) {
        this(List.of(ingredient));
    }

    /**
     * Ids are parsed here, but registry lookups wait until the returned supplier runs.
     */
    public Supplier<class_1856> build() {
        if (ingredients.isEmpty()) {
            return class_1856::method_35226;
        } else if (ingredients.size() == 1) {
            String ingredient = ingredients.getFirst();
            // Example: "#minecraft:planks" has its '#' dropped and becomes a tag in
            // class_7924.field_41197 with id minecraft:planks.
            if (ingredient.startsWith("#")) {
                class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(ingredient.substring(1)));
                return () -> class_1856.method_8106(tag);
            } else {
                var id = class_2960.method_60654(ingredient);
                return () -> class_1856.method_8091(class_7923.field_41178.method_10223(id));
            }
        } else {
            // With two or more entries, each string goes to method_60654 unchanged, so the '#' tag
            // syntax applies only when there is a single entry.
            var ids = ingredients.stream().map(class_2960::method_60654).toList();
            return () -> class_1856.method_8091(ids.stream().map(class_7923.field_41178::method_10223).toArray(class_1792[]::new));
        }
    }
}
