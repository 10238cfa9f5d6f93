package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.IronGolemWanderAroundGoal.
public class class_5274 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
