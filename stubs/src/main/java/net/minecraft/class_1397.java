package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.TrackIronGolemTargetGoal.
public class class_1397 extends class_1405 {
    public class_1397(class_1308 mob) {
        super(mob, false);
    }

    @Override
    public boolean method_6264() { return false; }
}
