package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.RaidGoal.
public class class_3909 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
