package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.TntEntity.
public class class_1541 extends class_1297 implements class_8046 {
    private class_1309 causingEntity;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1297 method_24921() { return causingEntity; }
}
