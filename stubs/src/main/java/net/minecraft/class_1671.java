package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.projectile.FireworkRocketEntity.
public class class_1671 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    private class_1309 shooter;

    public class_1671(class_1299<? extends class_1671> type, class_1937 world) {
        super(type, world);
    }

    // A rocket attached to (boosting) the given entity.
    public class_1671(class_1937 world, class_1799 stack, class_1309 shooter) {
        this(class_1299.field_6133, world);
        this.stack = stack.method_7972();
        this.shooter = shooter;
        method_7432(shooter);
        if (shooter != null) method_33574(shooter.method_19538());
    }
}
