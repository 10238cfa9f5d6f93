package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.ZombieAttackGoal.
public class class_1396 extends class_1366 {
    public class_1396(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        super(mob, speed, pauseWhenMobIdle);
    }
}
