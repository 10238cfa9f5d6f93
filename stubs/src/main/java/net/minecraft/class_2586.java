package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.entity.BlockEntity.
public abstract class class_2586 {
    protected class_1937 field_11863;
    private final class_2680 cachedState;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.cachedState = state;
    }

    public void method_31662(class_1937 world) { this.field_11863 = world; }
    public class_2680 method_11010() { return cachedState; }
    public void method_5431() { }

    // The components this block entity gives the item it drops (none by default).
    public class_9323 method_57590() { return class_1799.toComponentMap(new java.util.LinkedHashMap<>()); }
}
