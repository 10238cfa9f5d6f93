/*
 * Defers item overlay draws to the end of the world's translucent pass. pushOverlay queues a
 * model, a copy of the item stack, copies of its pose matrices and its light value. The
 * AFTER_TRANSLUCENT callback registered by init then draws every queued entry with Animator and
 * removes it. init must run once, or queued entries are never drawn.
 */
package net.zenrolor.utility.render;

import java.util.Stack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_3545;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.zenrolor.utility.render.model.animated.Animator;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import oshi.util.tuples.Quartet;

@Environment(EnvType.CLIENT)
public class UtilityRenderEvents {
    public static void init() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(UtilityRenderEvents::renderAfterEntities);
    }

    private static void renderAfterEntities(WorldRenderContext context) {
        class_4587 matrixStack = context.matrixStack();
        class_4597 vertexConsumers = context.consumers();

        if (matrixStack == null || vertexConsumers == null) {
            return;
        }

        // The stack is emptied each frame, with the latest push drawn first; when the context has
        // no matrix stack or no consumers, the entries stay queued for a later frame.
        while (!overlayStack.isEmpty()) {
            Quartet<class_1087, class_1799, class_3545<Matrix4f, Matrix3f>, Integer> entry = overlayStack.pop();
            class_1087 model = entry.getA();
            class_1799 stack = entry.getB();
            class_3545<Matrix4f, Matrix3f> matrices = entry.getC();
            int light = entry.getD();

            // Each entry gets its own pushed pose, so its saved matrices and animation transforms
            // do not leak into the next entry or the caller; the pop below keeps pushes and pops
            // balanced.
            matrixStack.method_22903();
            matrixStack.method_34426();
            class_4587.class_4665 matrixEntry = matrixStack.method_23760();
            matrixEntry.method_23761().mul(matrices.method_15442());
            matrixEntry.method_23762().mul(matrices.method_15441());

            Animator.applyAnimationOnModel(model, stack);
            Animator.applyOverlayAnimation(matrixStack, Animator.getOverlayer(stack, vertexConsumers), light, model);
            matrixStack.method_22909();
        }
    }

    private static final Stack<Quartet<class_1087, class_1799, class_3545<Matrix4f, Matrix3f>, Integer>> overlayStack = new Stack<>();
    public static void pushOverlay(class_1087 model, class_1799 stack, Matrix4f posMatrix, Matrix3f normalMatrix, int light) {
        // The item stack and both matrices are copied, so later changes the caller makes to its
        // own objects do not alter what is drawn.
        overlayStack.push(new Quartet<>(model, stack.method_7972(), new class_3545<>(new Matrix4f(posMatrix), new Matrix3f(normalMatrix)), light));
    }
}
