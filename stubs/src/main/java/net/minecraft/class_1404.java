package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.UntamedActiveTargetGoal.
public class class_1404<T extends class_1309> extends class_1400<T> {
    public class_1404(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, targetClass, checkVisibility);
    }
}
