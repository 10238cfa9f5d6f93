package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.WorldSavePath: a path relative to the world folder.
public final class class_5218 {
    public static final class_5218 field_24185 = new class_5218("generated");
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    public String method_27423() {
        return relativePath;
    }
}
