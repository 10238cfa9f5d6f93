package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.CatSitOnBlockGoal.
public class class_1373 extends class_1352 {
    @Override
    public boolean method_6264() { return false; }
}
