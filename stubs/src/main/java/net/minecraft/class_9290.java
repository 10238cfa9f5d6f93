package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.component.type.LoreComponent.
public record class_9290(List<class_2561> comp_2400) {
    public static final class_9290 field_49340 = new class_9290(List.of());
    public static final Codec<class_9290> field_49341 = class_8824.field_46597.listOf(0, 256).xmap(class_9290::new, class_9290::comp_2400);
}
