package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.TrackOwnerAttackerGoal.
public class class_1403 extends class_1405 {
    public class_1403(class_1308 mob) {
        super(mob, false);
    }

    @Override
    public boolean method_6264() { return false; }
}
