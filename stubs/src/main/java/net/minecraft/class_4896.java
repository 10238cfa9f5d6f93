package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.model.CrossbowPosing.
public class class_4896 {
    // Both arms held forward (zombie-like), swaying a little with time and lifted by the swing progress.
    public static void method_29352(class_630 leftArm, class_630 rightArm, boolean attacking, float swingProgress, float animationProgress) {
        float swing = (float) Math.sin(swingProgress * Math.PI);
        float lift = attacking ? 0.4F * swing : 0.2F * swing;
        float sway = (float) Math.sin(animationProgress * 0.067F) * 0.05F;
        float pitch = (float) (-Math.PI / 2.0) - lift;
        rightArm.field_3654 = pitch + sway;
        leftArm.field_3654 = pitch - sway;
        rightArm.field_3675 = -0.1F + swing * 0.1F;
        leftArm.field_3675 = 0.1F - swing * 0.1F;
        rightArm.field_3674 = (float) Math.cos(animationProgress * 0.09F) * 0.05F + 0.05F;
        leftArm.field_3674 = -rightArm.field_3674;
    }
}
