package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.util.Rarity.
public enum class_1814 implements class_3542 {
    field_8906("common"),
    field_8907("uncommon"),
    field_8903("rare"),
    field_8904("epic");

    public static final Codec<class_1814> field_50001 = class_3542.method_28140(class_1814::values);
    private final String name;

    class_1814(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
