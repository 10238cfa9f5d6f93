package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.NativeImageBackedTexture: a texture made from an image in memory.
public class class_1043 extends class_1044 {
    private class_1011 field_5200;

    public class_1043(class_1011 image) {
        this.field_5200 = image;
    }

    public class_1043(int width, int height, boolean useStb) {
        this.field_5200 = new class_1011(width, height, useStb);
    }

    @Override
    public void method_4625(class_3300 manager) {
    }

    // Uploads the image to the GPU texture; the stand-in has no GPU texture.
    public void method_4524() {
    }

    public class_1011 method_4525() {
        return field_5200;
    }

    @Override
    public void close() {
        if (field_5200 != null) {
            field_5200.close();
            field_5200 = null;
        }
    }
}
