package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.type.UnbreakableComponent.
public record class_9300(boolean comp_2417) {
    public static final Codec<class_9300> CODEC = Codec.BOOL.optionalFieldOf("show_in_tooltip", true).xmap(class_9300::new, class_9300::comp_2417).codec();
}
