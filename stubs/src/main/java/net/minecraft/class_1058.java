package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.Sprite: where a sprite's contents sit in an atlas.
public class class_1058 {
    private final class_2960 field_40552;
    private final class_7764 field_40553;
    final int field_5258;
    final int field_5256;
    private final float field_5270;
    private final float field_5269;
    private final float field_5268;
    private final float field_5267;

    public class_1058(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.field_40552 = atlasId;
        this.field_40553 = contents;
        this.field_5258 = x;
        this.field_5256 = y;
        this.field_5270 = (float) x / atlasWidth;
        this.field_5269 = (float) (x + contents.field_40537) / atlasWidth;
        this.field_5268 = (float) y / atlasHeight;
        this.field_5267 = (float) (y + contents.field_40538) / atlasHeight;
    }

    public int method_35806() { return field_5258; }
    public int method_35807() { return field_5256; }
    public float method_4594() { return field_5270; }
    public float method_4577() { return field_5269; }
    public float method_4593() { return field_5268; }
    public float method_4575() { return field_5267; }
    public class_7764 method_45851() { return field_40553; }
    public class_2960 method_45852() { return field_40552; }

    @Override
    public String toString() {
        return "TextureAtlasSprite{contents='" + field_40553 + "', u0=" + field_5270 + ", u1=" + field_5269 + ", v0=" + field_5268 + ", v1=" + field_5267 + "}";
    }
}
