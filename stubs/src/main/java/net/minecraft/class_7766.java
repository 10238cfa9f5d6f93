package net.minecraft;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

// Stand-in for Minecraft's net.minecraft.client.texture.SpriteLoader.
public class class_7766 {
    // Waits for every sprite load and keeps the ones that succeeded.
    private static List<class_7764> method_47662(List<CompletableFuture<class_7764>> futures) {
        return futures.stream().map(CompletableFuture::join).filter(Objects::nonNull).toList();
    }

    /** The atlas stitch of a resource load: the loaded sprites (none are read from files here) laid out in the atlas. */
    public static void stitch(class_1059 atlas) {
        atlas.stitch(method_47662(List.of()));
    }
}
