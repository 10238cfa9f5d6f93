package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ItemEntity.
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6988() { pickupDelay = 10; }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (!stack.method_7960()) nbt.method_10566("Item", stack.writeNbt());
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Item")) stack = class_1799.readNbt(nbt.method_10562("Item"));
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
