package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.TameableEntity.
public abstract class class_1321 extends class_1429 implements class_8046 {
    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    private java.util.UUID ownerUuid;

    @Override
    public class_1297 method_24921() {
        return ownerUuid != null && method_37908() instanceof class_3218 world ? world.method_14190(ownerUuid) : null;
    }
}
