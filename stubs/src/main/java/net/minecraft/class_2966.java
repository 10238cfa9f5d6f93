package net.minecraft;

// Stand-in for Minecraft's net.minecraft.Bootstrap: loads the game's content (blocks, items, entity types,
// armor materials, game rules) into the registries once, before anything looks them up.
public final class class_2966 {
    private static volatile boolean field_13357;

    private class_2966() {
    }

    public static synchronized void method_12851() {
        if (field_13357) return;
        field_13357 = true;
        touch(class_2246.field_10124);
        touch(class_1802.field_8162);
        touch(class_1299.field_6097);
        touch(class_1740.field_7897);
        touch(class_1928.field_19396);
    }

    private static void touch(Object loaded) {
    }
}
