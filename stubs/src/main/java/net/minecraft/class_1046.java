package net.minecraft;

import java.io.File;

// Stand-in for Minecraft's net.minecraft.client.texture.PlayerSkinTexture: a skin fetched from a URL (never fetched here).
public class class_1046 extends class_1049 {
    private final File field_5210;
    private final String field_5214;
    private final boolean field_20842;
    private final Runnable field_20843;
    private boolean field_5215;

    public class_1046(File cacheFile, String url, class_2960 fallbackSkin, boolean convertLegacy, Runnable callback) {
        super(fallbackSkin);
        this.field_5210 = cacheFile;
        this.field_5214 = url;
        this.field_20842 = convertLegacy;
        this.field_20843 = callback;
    }

    // Marks the skin as loaded and runs the callback given at construction.
    private void method_4534(class_1011 image) {
        if (field_20843 != null) field_20843.run();
        this.field_5215 = true;
    }
}
