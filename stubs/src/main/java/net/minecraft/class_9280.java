package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.type.CustomModelDataComponent.
public record class_9280(int comp_2382) {
    public static final class_9280 field_49307 = new class_9280(0);
    public static final Codec<class_9280> field_49308 = Codec.INT.xmap(class_9280::new, class_9280::comp_2382);
}
