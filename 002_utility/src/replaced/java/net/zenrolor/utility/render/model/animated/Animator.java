package net.zenrolor.utility.render.model.animated;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.zenrolor.utility.data.LoopMode;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.client.SpriteAtlasTextureAccessor;
import net.zenrolor.utility.render.UtilityRenderLayers;

/**
 * Applies animations to a model and draws the animated elements of a model that are independent of the model
 */
@Environment(EnvType.CLIENT)
public class Animator {

    /**
     * Applies the animation contained in the given model, according to the data contained in the given stack, if possible
     * @param model The baked model whose animation is applied
     * @param stack The stack which components specify which model is displayed and its animation's progression
     */
    public static void applyAnimationOnModel(class_1087 model, class_1799 stack) {
        // Other models are left alone. A stack without animation data returns an animated model to
        // its rest pose, but only if an animation was applied.
        if (model instanceof AnimatedBakedModel animatedModel) {
            ModelAnimationData data = stack.method_57353().method_57829(UtilityComponents.MODEL_ANIMATION_COMPONENT);
            if (data == null) {
                if (animatedModel.hasAnimationApplied()) animatedModel.resetAnimation();
                return;
            }

            animatedModel.applyAnimation(data.currentAnimation(), calculateTime(data));
        }
    }

    /**
     * Draws the dissolve shader over the model according to the stack's "dissolve" core animation, if applicable
     * @param stack The stack to get the dissolve animation data from
     * @param matrices The current matrix stack
     * @param vertexConsumers The vertex consumer provider
     * @param light The current light
     * @param overlay The current overlay
     * @param model The baked model
     */
    public static void applyDissolveAnimation(class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        class_4587.class_4665 entry = matrices.method_23760();
        class_4588 dissolver = vertexConsumers.getBuffer(UtilityRenderLayers.getItemMask(class_2960.method_60655("utility", "textures/dissolve.png"), UtilityRenderLayers.LEQUAL_DEPTH_TEST));

        // With no core animations or no "dissolve" entry nothing is drawn.
        Map<String, ModelAnimationData> coreAnimations = stack.method_57353().method_57830(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, null);
        if (coreAnimations == null)
            return;
        ModelAnimationData data = coreAnimations.getOrDefault("dissolve", null);
        if (data == null)
            return;

        double time = calculateTime(data);
        // Keeps the timecode within a 20 tick span: HOLD stops just below 20, ONCE falls back to 0
        // after 20.
        double timecode = switch (LoopMode.getFromId(data.currentAnimation())) {
            case LOOP -> class_3532.method_15367(time, 20.0);
            case HOLD -> Math.min(time, 19.99);
            case ONCE -> time > 20.0 ? 0.0 : time;
        };
        // Progress in [0, 1), e.g. a timecode of 10 gives 0.5; a timecode of exactly 20 wraps to
        // 0.
        double multiplier = (timecode / 20.0) % 1.0;

        // null is included so quads not tied to a face are drawn as well.
        class_2350[] faces = new class_2350[]{null, class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033};
        SpriteAtlasTextureAccessor accessor = (SpriteAtlasTextureAccessor) class_310.method_1551().method_1554().method_24153(class_1723.field_21668);
        // Integer division: an atlas 1024 wide gives 4, passed on as 4/255; an atlas under 256
        // gives 0.
        int xFactor = accessor.callGetWidth() / 256;
        int yFactor = accessor.callGetHeight() / 256;

        for (class_2350 face : faces)
            for (class_777 bakedQuad : model.method_4707(null, face, class_5819.method_43047()))
                dissolver.method_22919(entry, bakedQuad, xFactor / 255.0F, yFactor / 255.0F, 1.0F, (float) multiplier, 1, 1);
    }

    /**
     * Calculates the current animation time based on the data's speed, start time, pause duration and so on
     * @param data The given animation data
     * @return The current animation time
     */
    public static double calculateTime(ModelAnimationData data) {
        class_310 client = class_310.method_1551();
        // Without a world, ticks fall back to 0.
        long ticks = client.field_1687 == null ? 0 : client.field_1687.method_8510();
        double tickDelta = client.method_60646().method_60637(false);

        double time;
        // While paused, time freezes at pauseTime with no tick delta. Running example: start 100,
        // ticks 150, pauseDuration 10, delta 0.5, speed 2 gives (150 - 100 - 10 + 0.5) × 2 = 81.
        if (data.paused()) time = (data.pauseTime() - data.startTime() - data.pauseDuration()) * data.speed();
        else time = (ticks - data.startTime() - data.pauseDuration() + tickDelta) * data.speed();

        return time;
    }
}
