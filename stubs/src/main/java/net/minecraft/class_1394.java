package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.WanderAroundFarGoal.
public class class_1394 extends class_1379 {
    @Override
    public boolean method_6264() { return false; }
}
