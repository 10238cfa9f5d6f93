package net.minecraft;

// Stand-in for Minecraft's net.minecraft.fluid.Fluids.
public class class_3612 {
    public static final class_3611 field_15906 = new class_3611() { };
    public static final class_3609 field_15910 = new class_3609();
    public static final class_3609 field_15908 = new class_3609();
}
