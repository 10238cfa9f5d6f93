package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.projectile.FireworkRocketEntity.
public class class_1671 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    private class_1309 shooter;
    // Lifetime in ticks; under the game's name: the mod's accessor mixin sets it.
    private int field_7612;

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

    // Declared here as in the game: the mod's mixin adds its tracked data and saved keys to them.
    @Override protected void method_5693(class_2945.class_9222 builder) { super.method_5693(builder); }
    @Override protected void method_5652(class_2487 nbt) { super.method_5652(nbt); }
    @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); }
}
