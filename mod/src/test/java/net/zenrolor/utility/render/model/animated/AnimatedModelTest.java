package net.zenrolor.utility.render.model.animated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.google.gson.JsonParseException;

import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5819;
import net.zenrolor.utility.commands.argument.BlendMode;
import net.zenrolor.utility.data.TintData;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.render.model.json.Keyframe;
import net.zenrolor.utility.render.model.json.UtilityJsonUnbakedModel;

import org.junit.jupiter.api.Test;

public class AnimatedModelTest {
    /** The diamond's model file in the test resources is in the mod's format: the client bakes it at its resource load. */
    public static AnimatedBakedModel diamondModel() {
        AnimatedBakedModel model = (AnimatedBakedModel) TestGame.client().method_1554().method_4742(class_1091.method_61078(class_2960.method_60654("minecraft:diamond")));
        model.resetAnimation();
        return model;
    }

    @Test
    void bonesFollowTheirKeyframesAtTheAnimationTime() {
        TestGame.start();
        AnimatedBakedModel model = diamondModel();

        model.applyAnimation("wave", 10);
        UnitBone arm = model.animatedRoot.children().get(0);
        assertVec(new Vector3f(0, (float) Math.toRadians(-45), (float) Math.toRadians(10)), arm.rotation());
        assertVec(new Vector3f(-0.5f, 0, 0), arm.pos());
        assertVec(new Vector3f(0.5f, 0, 0.5f), arm.pivot());
        assertVec(new Vector3f(2, 2, 2), arm.children().get(0).scale());
        assertTrue(model.hasAnimationApplied());

        model.applyAnimation("wave", 30);
        assertVec(new Vector3f(-0.5f, 0, 0), model.animatedRoot.children().get(0).pos(), "a loop starts over after its length");
        model.applyAnimation("jump", 10);
        assertSame(model.root, model.animatedRoot);
        // after a blend of two animations, a stack without animation data shows the model at rest
        model.applyTwoAnimations("wave", "jump", 10, 5, 20, Keyframe.LerpMode.LINEAR);
        Animator.applyAnimationOnModel(model, new class_1799(class_1802.field_8477));
        assertSame(model.root, model.animatedRoot);

        assertEquals(2, model.method_4707(null, null, class_5819.method_43047()).size());

        class_1799 stack = new class_1799(class_1802.field_8477);
        stack.method_57379(UtilityComponents.TINT_DATA_COMPONENT, new TintData(0xFF8000, 0.5f, BlendMode.TRANSLUCENT, false));
        List<Integer> colours = new ArrayList<>();
        class_4588 recorder = (class_4588) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {class_4588.class}, (proxy, method, args) -> {
            if (method.getName().equals("method_23919")) colours.add((Integer) args[3]);
            else if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            return proxy;
        });
        Animator.applyOverlayAnimation(new class_4587(), Animator.getOverlayer(stack, layer -> recorder), 0xF000F0, model);
        assertEquals(8, colours.size(), "four corners of each quad");
        assertEquals(0x7FFF8000, (int) colours.get(0));
        assertEquals(null, Animator.getOverlayer(new class_1799(class_1802.field_8477), layer -> recorder));

        assertThrows(JsonParseException.class, () -> UtilityJsonUnbakedModel.deserialize("{\"texture_size\": [0, 16]}"));
        // an animation that does not loop needs no loop_delay
        assertEquals(2.0, UtilityJsonUnbakedModel.deserialize("{\"animations\": [{\"name\": \"jump\", \"loop_mode\": \"hold\", \"animation_length\": 2}]}")
                .getAnimations().get("jump").calcTimecode(60));
    }

    private static void assertVec(Vector3f expected, Vector3f actual, String... message) {
        assertTrue(expected.equals(actual, 1e-4f), expected + " != " + actual + " " + String.join("", message));
    }
}
