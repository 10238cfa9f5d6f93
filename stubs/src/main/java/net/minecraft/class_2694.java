package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.pattern.CachedBlockPosition.
public class class_2694 {
    private final class_4538 world;
    private final class_2338 pos;

    public class_2694(class_4538 world, class_2338 pos, boolean forceLoad) {
        this.world = world;
        this.pos = pos;
    }

    public class_2680 method_11681() { return world.method_8320(pos); }
}
