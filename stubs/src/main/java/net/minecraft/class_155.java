package net.minecraft;

// Stand-in for Minecraft's net.minecraft.SharedConstants.
public class class_155 {
    private static final class_6489 VERSION = () -> "1.21.1";

    public static class_6489 method_16673() {
        return VERSION;
    }
}
