package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.dimension.DimensionType.
public record class_2874(boolean comp_642, boolean comp_643) {
    // The dimension type of a world, as an entry keyed by the world's id (overworld, the_nether, the_end).
    static class_6880<class_2874> entryFor(class_5321<class_1937> worldKey) {
        class_2874 type = new class_2874(worldKey != class_1937.field_25180, worldKey == class_1937.field_25180);
        class_5321<class_2874> key = class_5321.method_29179(class_5321.<class_2874>method_29180(class_2960.method_60656("dimension_type")), worldKey.method_29177());
        return new class_6880.class_6883<>(key, type);
    }
}
