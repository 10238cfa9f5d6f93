package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.GoToBedAndSleepGoal.
public class class_3697 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
