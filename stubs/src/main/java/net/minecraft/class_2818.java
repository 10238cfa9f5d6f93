package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.chunk.WorldChunk: a 16x16 column of its world.
public class class_2818 {
    private final class_1937 world;
    private final int chunkX;
    private final int chunkZ;

    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }
    public class_2586 method_8321(class_2338 pos) { return world.method_8321(pos); }
}
