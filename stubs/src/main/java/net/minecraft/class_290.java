package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.VertexFormats.
public class class_290 {
    public static final class_293 field_1592 = new class_293("position");
    public static final class_293 field_1576 = new class_293("position_color");
    public static final class_293 field_1585 = new class_293("position_texture");
    public static final class_293 field_1580 = new class_293("position_color_texture_overlay_light_normal");
}
