package net.minecraft;

// Stand-in for Minecraft's net.minecraft.nbt.NbtHelper.
public class class_2512 {
    // The element's SNBT as a text (no colouring).
    public static class_2561 method_32270(class_2520 element) {
        return class_2561.method_43470(class_2499.snbt(element));
    }
}
