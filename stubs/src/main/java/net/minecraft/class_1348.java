package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.FollowMobGoal.
public class class_1348 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
