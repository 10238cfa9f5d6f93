package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.SheepEntity.
public class class_1472 extends class_1429 {
    private boolean sheared;

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6629() { return sheared; }
    public void method_6635(boolean sheared) { this.sheared = sheared; }

    // Shears the sheep (no wool is dropped).
    public void method_6636(class_3419 category) {
        method_6635(true);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Sheared", sheared);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        sheared = nbt.method_10577("Sheared");
    }
}
