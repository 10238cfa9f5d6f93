package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.AmbientStandGoal.
public class class_7688 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
