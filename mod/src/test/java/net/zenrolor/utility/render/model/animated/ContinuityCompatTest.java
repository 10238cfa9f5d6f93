package net.zenrolor.utility.render.model.animated;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.pepperbell.continuity.client.model.EmissiveBakedModel;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.compat.CompatLoader;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;

import org.junit.jupiter.api.Test;

class ContinuityCompatTest {
    @Test
    void animatedModelsWrappedByContinuityStillAnimate() {
        TestGame.start();
        AnimatedBakedModel model = AnimatedModelTest.diamondModel();
        class_1799 stack = new class_1799(class_1802.field_8477);
        stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, new ModelAnimationData("wave", -10));
        EmissiveBakedModel emissive = new EmissiveBakedModel(new EmissiveBakedModel(model));

        if (!CompatLoader.isContinuityInstalled()) {
            Animator.applyAnimationOnModel(emissive, stack);
            assertFalse(model.hasAnimationApplied(), "without Continuity a wrapper is not looked into");
        }
        FabricLoaderImpl.setModPresent("continuity", true);
        try {
            CompatLoader.init();
            Animator.applyAnimationOnModel(emissive, stack);
            assertTrue(model.hasAnimationApplied());
            assertTrue(model.animatedRoot.children().get(0).pos().x() < 0, "the arm has moved");
        } finally {
            FabricLoaderImpl.setModPresent("continuity", false);
        }
    }
}
