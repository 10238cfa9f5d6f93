package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.PowderSnowJumpGoal.
public class class_6868 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
