package net.minecraft;

// Stand-in for Minecraft's net.minecraft.fluid.Fluid.
public abstract class class_3611 {
    private final class_3610 defaultState = new class_3610(this);

    public class_3610 method_15785() { return defaultState; }

    public boolean method_15780(class_3611 fluid) { return fluid == this; }
}
