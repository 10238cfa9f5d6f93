package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.texture.SpriteAtlasTexture: sprites by id; unknown ids give the missing sprite.
public class class_1059 extends class_1044 {
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");

    private final class_2960 field_21749;
    private final Map<class_2960, class_1058> field_5280 = new HashMap<>();
    private int field_43113 = 16;
    private int field_43114 = 16;
    private int field_43115;
    private class_1058 field_46207;

    public class_1059(class_2960 id) {
        this.field_21749 = id;
    }

    @Override
    public void method_4625(class_3300 manager) {
    }

    public class_1058 method_4608(class_2960 id) {
        class_1058 sprite = field_5280.get(id);
        if (sprite != null) return sprite;
        if (field_46207 == null) field_46207 = new class_1058(field_21749, class_1047.method_45805(), field_43113, field_43114, 0, 0);
        return field_46207;
    }

    private int method_49713() {
        return field_43113;
    }

    private int method_49714() {
        return field_43114;
    }

    @Override
    public void close() {
        field_5280.clear();
    }

    /** Upload of a stitch: the sprites side by side from the top left corner; the atlas grows to hold them. */
    public void stitch(List<class_7764> sprites) {
        int width = 0;
        for (class_7764 sprite : sprites) {
            width += sprite.field_40537;
            field_43114 = Math.max(field_43114, sprite.field_40538);
        }
        field_43113 = Math.max(field_43113, width);
        int x = 0;
        for (class_7764 sprite : sprites) {
            field_5280.put(sprite.method_45816(), new class_1058(field_21749, sprite, field_43113, field_43114, x, 0));
            x += sprite.field_40537;
        }
    }
}
