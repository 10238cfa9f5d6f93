package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.type.AttributeModifiersComponent; kept in its JSON form.
public record class_9285(JsonElement modifiers) {
    public static final Codec<class_9285> field_49327 = class_5699.RAW_JSON.xmap(class_9285::new, class_9285::modifiers);
}
