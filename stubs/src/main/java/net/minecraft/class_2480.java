package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.ShulkerBoxBlock.
public class class_2480 extends class_2237 {
    private final class_1767 color;

    public class_2480(class_1767 color, class_4970.class_2251 settings) {
        super(settings);
        this.color = color;
    }

    public class_1767 method_10528() { return color; }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return super.method_9576(world, pos, state, player); }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2627(color, pos, state); }

    // The shulker box item of that color (the plain one for null).
    public static class_1799 method_10529(class_1767 color) {
        return new class_1799(class_2246.SHULKER_BOXES.getOrDefault(color, class_2246.field_10603));
    }
}
