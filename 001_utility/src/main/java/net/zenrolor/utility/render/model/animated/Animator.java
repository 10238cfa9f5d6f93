/*
 * Applies the animation state stored on an item stack to the model drawn for it. Each entry point
 * reads one data component from the stack and turns world ticks plus the partial tick into a time
 * value through calculateTime. applyAnimationOnModel then either sets one animation or blends two
 * on an AnimatedBakedModel. applyDissolveAnimation and applyOverlayAnimation instead draw the
 * model's quads again into an extra buffer. getOverlayer and applyOverlayAnimation work as a pair:
 * the first picks the buffer and tint, the second draws, and a null from the first turns the
 * second into a no-op.
 */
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
import net.minecraft.class_3545;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5253;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.zenrolor.utility.compat.CompatLoader;
import net.zenrolor.utility.compat.ContinuityManager;
import net.zenrolor.utility.data.LoopMode;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.data.TintData;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.client.accessor.SpriteAtlasTextureAccessor;
import net.zenrolor.utility.render.UtilityRenderLayers;
import net.zenrolor.utility.render.model.json.Keyframe;

@Environment(EnvType.CLIENT)
public class Animator {
    public static void applyAnimationOnModel(class_1087 model, class_1799 stack) {
        // The instanceof test below runs on whatever ContinuityManager.ensureUnwrapped returns.
        // Models that are not AnimatedBakedModel are left untouched.
        if (CompatLoader.isContinuityInstalled()) {
            model = ContinuityManager.ensureUnwrapped(model);
        }
        if (model instanceof AnimatedBakedModel animatedModel) {
            ModelAnimationData data = stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT);
            if (data == null) {
                // A stack without the component clears any animation still set on the model. The
                // hasAnimationApplied check skips the reset when nothing is set.
                if (animatedModel.hasAnimationApplied()) {
                    animatedModel.resetAnimation();
                }
                return;
            }

            class_310 client = class_310.method_1551();
            // When client.field_1687 is null, ticks falls back to 0, so the time comes only from
            // tickDelta and the stored start and pause values.
            long ticks = client.field_1687 == null ? 0 : client.field_1687.method_8510();
            double tickDelta = client.method_60646().method_60637(false);
            // Blending needs two levels of parent. The grandparent holds the animation blended
            // from, data.parent() carries the blend length and interpolation, and data holds the
            // target animation.
            if (data.parent() == null || data.parent().parent() == null) {
                animatedModel.applyAnimation(data.currentAnimation(), calculateTime(data, ticks, tickDelta));
            }
            else {
                String parentAnimation = data.parent().parent().currentAnimation();
                String currentAnimation = data.currentAnimation();
                double parentTime = calculateTime(data.parent().parent(), ticks, tickDelta);
                double currentTime = calculateTime(data, ticks, tickDelta);
                long time = data.parent().time();
                Keyframe.LerpMode mode = switch (data.parent().interpolation()) {
                    // Only the exact string "smooth" selects SMOOTH; any other value gives LINEAR.
                    case "smooth" -> Keyframe.LerpMode.SMOOTH;
                    default -> Keyframe.LerpMode.LINEAR;
                };
                animatedModel.applyTwoAnimations(parentAnimation, currentAnimation, parentTime, currentTime, time, mode);
            }
        }
    }

    public static void applyDissolveAnimation(class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, class_1087 model) {
        Map<String, ModelAnimationData> coreAnimations = stack.method_57825(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, null);
        // A stack with no core-animation map, or with no "dissolve" entry in it, draws nothing.
        if (coreAnimations == null) {
            return;
        }
        ModelAnimationData data = coreAnimations.getOrDefault("dissolve", null);
        if (data == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        long ticks = client.field_1687 == null ? 0 : client.field_1687.method_8510();
        double tickDelta = client.method_60646().method_60637(false);

        double time = calculateTime(data, ticks, tickDelta);
        // Here currentAnimation() holds a loop-mode id, not an animation name. Each mode maps time
        // into a 20-tick window. For example, a time of 10 gives multiplier 10 / 20 = 0.5.
        double timecode = switch (LoopMode.getFromId(data.currentAnimation())) {
            case LOOP -> class_3532.method_15367(time, 20);
            // The clamp to 19.99 keeps the later "% 1" from folding a full 20 back to 0, so a held
            // dissolve stays at 0.9995.
            case HOLD -> Math.min(time, 19.99);
            case ONCE -> time > 20 ? 0.0 : time;
        };

        double multiplier = (timecode / 20.0) % 1;

        // The null entry asks for the quads tied to no face, and the six directions follow. Every
        // quad list the model returns is drawn once.
        @SuppressWarnings("NullableProblems") class_2350[] faces = new class_2350[]{null, class_2350.field_11043, class_2350.field_11035, class_2350.field_11034,
                class_2350.field_11039, class_2350.field_11036, class_2350.field_11033};

        SpriteAtlasTextureAccessor accessor = (SpriteAtlasTextureAccessor) class_310.method_1551().method_1554().method_24153(class_1723.field_21668);
        // Integer division by 256 means an atlas 1024 wide and 512 high gives factors 4 and 2,
        // sent as 4/255 and 2/255. An atlas narrower than 256 gives 0.
        int xFactor = accessor.callGetWidth() / 256;
        int yFactor = accessor.callGetHeight() / 256;

        class_4587.class_4665 entry = matrices.method_23760();
        //noinspection deprecation
        class_4588 dissolver = vertexConsumers.getBuffer(UtilityRenderLayers.getItemMask(class_2960.method_60655("utility", "textures/dissolve.png")));
        for (class_2350 face : faces) {
            for (class_777 bakedQuad : model.method_4707(null, face, class_5819.method_43047())) {
                // The atlas factors go in the first two colour slots and the dissolve progress in
                // the fourth, where applyOverlayAnimation passes alpha.
                dissolver.method_22919(entry, bakedQuad, xFactor / 255f, yFactor / 255f, 1, (float) multiplier, 1, 1);
            }
        }
    }

    public static class_3545<class_4588, TintData> getOverlayer(class_1799 stack, class_4597 vertexConsumers) {
        // Returns null when the stack has no tint. Otherwise the buffer is paired with the same
        // TintData its layer was built from, so the colours drawn later match that layer.
        TintData data = stack.method_57825(UtilityComponents.TINT_DATA_COMPONENT, null);
        if (data == null) {
            return null;
        }

        return new class_3545<>(vertexConsumers.getBuffer(UtilityRenderLayers.getItemOverlay(data)), data);
    }

    public static void applyOverlayAnimation(class_4587 matrices, class_3545<class_4588, TintData> overlayer, int light, class_1087 model) {
        if (overlayer == null) {
            return;
        }

        @SuppressWarnings("NullableProblems") class_2350[] faces = new class_2350[]{null, class_2350.field_11043, class_2350.field_11035, class_2350.field_11034,
                class_2350.field_11039, class_2350.field_11036, class_2350.field_11033};
        float red = class_5253.class_5254.method_27765(overlayer.method_15441().color()) / 255.0f;
        float green = class_5253.class_5254.method_27766(overlayer.method_15441().color()) / 255.0f;
        float blue = class_5253.class_5254.method_27767(overlayer.method_15441().color()) / 255.0f;
        // Each channel is scaled from 0–255 to 0–1. Alpha is capped just below 1 and never reaches
        // 1.0.
        float alpha = Math.min(overlayer.method_15441().alpha(), 0.9999f);
        class_4587.class_4665 entry = matrices.method_23760();
        class_4588 vertexConsumer = overlayer.method_15442();
        for (class_2350 face : faces) {
            for (class_777 bakedQuad : model.method_4707(null, face, class_5819.method_43047())) {
                vertexConsumer.method_22919(entry, bakedQuad, red, green, blue, alpha, light, 1);
            }
        }
    }

    /**
     * Time counts from startTime, leaves out the accumulated pauseDuration and is scaled by speed.
     * With start 100, pause 10, ticks 150, delta 0.5 and speed 2, the result is (150 - 100 - 10 +
     * 0.5) * 2 = 81.
     */
    public static double calculateTime(ModelAnimationData data, long ticks, double tickDelta) {
        if (data.paused()) {
            // While paused, time freezes at pauseTime and tickDelta is ignored. A pauseTime of 130
            // with the numbers above gives (130 - 100 - 10) * 2 = 40.
            return (data.pauseTime() - data.startTime() - data.pauseDuration()) * data.speed();
        }
        return (ticks - data.startTime() - data.pauseDuration() + tickDelta) * data.speed();
    }
}
