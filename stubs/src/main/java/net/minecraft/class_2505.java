package net.minecraft;

// Stand-in for Minecraft's net.minecraft.nbt.NbtSizeTracker.
public class class_2505 {
    private final long maxBytes;

    public class_2505(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }
}
