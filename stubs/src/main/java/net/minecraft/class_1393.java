package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.MoveIntoWaterGoal.
public class class_1393 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
