package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.type.JukeboxPlayableComponent.
public record class_9792(class_9791<class_9793> song, boolean showInTooltip) {
    public static final Codec<class_9792> CODEC = class_2960.field_25139.xmap(
            id -> new class_9792(new class_9791<>(class_5321.method_29179(class_7924.field_52176, id)), true),
            c -> c.song().key().method_29177());
}
