package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.LongDoorInteractGoal.
public class class_4255 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
