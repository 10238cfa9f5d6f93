package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.StriderEntity.
public class class_4985 extends class_1429 {
    public class_4985(class_1299<? extends class_4985> type, class_1937 world) {
        super(type, world);
    }
}
