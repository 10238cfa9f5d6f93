package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.attribute.EntityAttributes.
public class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("attribute.name.generic.max_health", 20.0);
    public static final class_6880<class_1320> field_23718 = of("attribute.name.generic.knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_47758 = of("attribute.name.player.block_interaction_range", 4.5);
    public static final class_6880<class_1320> field_47759 = of("attribute.name.player.entity_interaction_range", 3.0);

    private static class_6880<class_1320> of(String key, double fallback) {
        return class_6880.method_40223(new class_1320(key, fallback));
    }
}
