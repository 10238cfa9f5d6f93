package net.minecraft;

// Stand-in for Minecraft's net.minecraft.stat.StatFormatter.
@FunctionalInterface
public interface class_3446 {
    class_3446 field_16975 = value -> java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(value);

    String format(int value);
}
