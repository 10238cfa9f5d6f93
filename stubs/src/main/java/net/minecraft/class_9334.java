package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.DataComponentTypes.
public class class_9334 {
    public static final class_9331<class_9279> field_49628 = register("custom_data", class_9279.CODEC);
    public static final class_9331<Integer> field_50071 = register("max_stack_size", Codec.INT);
    public static final class_9331<Integer> field_50072 = register("max_damage", Codec.INT);
    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT);
    public static final class_9331<class_9300> field_49630 = register("unbreakable", class_9300.CODEC);
    public static final class_9331<class_2561> field_50239 = register("item_name", class_8824.field_46597);
    public static final class_9331<class_9290> field_49632 = register("lore", class_9290.field_49341);
    public static final class_9331<class_1814> field_50073 = register("rarity", class_1814.field_50001);
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers", class_9285.field_49327);
    public static final class_9331<class_9280> field_49637 = register("custom_model_data", class_9280.field_49308);
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override", Codec.BOOL);
    public static final class_9331<class_4174> field_50075 = register("food", class_4174.field_49992);
    public static final class_9331<class_3902> field_50077 = register("fire_resistant", class_3902.field_51563);
    public static final class_9331<class_9792> field_52175 = register("jukebox_playable", class_9792.CODEC);

    private static <T> class_9331<T> register(String id, Codec<T> codec) {
        return class_2378.method_10226(class_7923.field_49658, id, class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
