package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.WorldView.
public interface class_4538 extends class_1922 {
    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    class_5455 method_30349();

    boolean method_8608();

    default boolean method_33598(int x, int z) { return true; }

    // The position above the highest non-air block of the column (the bottom of the world when empty).
    class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos);
}
