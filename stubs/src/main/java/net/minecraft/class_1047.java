package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.MissingSprite.
public final class class_1047 {
    private static final class_2960 field_5219 = class_2960.method_60656("missingno");

    private class_1047() {
    }

    public static class_2960 method_4539() {
        return field_5219;
    }

    // A 16x16 magenta/black checkerboard, as sprite contents.
    public static class_7764 method_45805() {
        class_1011 image = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_4305(x, y, (x < 8) ^ (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return new class_7764(field_5219, new class_7771(16, 16), image, class_7368.field_38688);
    }
}
