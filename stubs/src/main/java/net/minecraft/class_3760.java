package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.DisableableFollowTargetGoal.
public class class_3760<T extends class_1309> extends class_1400<T> {
    public class_3760(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, targetClass, checkVisibility);
    }
}
