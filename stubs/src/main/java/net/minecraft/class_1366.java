package net.minecraft;

import java.util.EnumSet;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.MeleeAttackGoal: walks to the mob's target.
public class class_1366 extends class_1352 {
    protected final class_1314 field_6503;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    // Under the game's names: the mod's accessor mixin reads them.
    private final double field_6500;
    private final boolean field_6502;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        this.field_6500 = speed;
        this.field_6502 = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = field_6503.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public void method_6269() { field_6503.method_5942().method_6335(field_6503.method_5968(), speed); }

    @Override
    public void method_6270() { field_6503.method_5942().method_6340(); }
}
