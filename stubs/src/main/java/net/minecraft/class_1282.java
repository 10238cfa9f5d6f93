package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.damage.DamageSource.
public class class_1282 {
    private final class_5321<class_8110> type;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
    }

    public boolean method_49708(class_5321<class_8110> typeKey) { return type == typeKey; }
    public boolean method_48789(class_6862<class_8110> tag) { return false; }
}
