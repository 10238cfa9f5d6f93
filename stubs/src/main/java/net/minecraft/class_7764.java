package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.SpriteContents: a sprite's id, size and image.
public class class_7764 implements class_1055.class_7769, AutoCloseable {
    private final class_2960 field_40536;
    final int field_40537;
    final int field_40538;
    private final class_1011 field_40539;
    private final class_7368 field_45631;

    public class_7764(class_2960 id, class_7771 dimensions, class_1011 image, class_7368 metadata) {
        this.field_40536 = id;
        this.field_40537 = dimensions.comp_1049();
        this.field_40538 = dimensions.comp_1050();
        this.field_40539 = image;
        this.field_45631 = metadata;
    }

    @Override
    public class_2960 method_45816() {
        return field_40536;
    }

    @Override
    public void close() {
        field_40539.close();
    }

    @Override
    public String toString() {
        return "SpriteContents{name=" + field_40536 + ", size=" + field_40537 + "x" + field_40538 + "}";
    }
}
