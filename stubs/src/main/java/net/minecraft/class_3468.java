package net.minecraft;

// Stand-in for Minecraft's net.minecraft.stat.Stats (the ones the mod names).
public class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>("custom");
    public static final class_3448<class_1792> field_15372 = new class_3448<>("used");
    public static final class_2960 field_15428 = register("jump");

    private static class_2960 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        class_2378.method_10226(class_7923.field_41183, id, identifier);
        field_15419.method_14956(identifier);
        return identifier;
    }
}
