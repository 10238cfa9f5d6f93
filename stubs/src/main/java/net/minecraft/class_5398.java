package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.UniversalAngerGoal.
public class class_5398 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
