package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.render.model.animated.AnimatedBakedModel;
import net.zenrolor.utility.render.model.animated.AnimatedModelTest;
import net.zenrolor.utility.render.model.animated.Animator;

import org.junit.jupiter.api.Test;

class ModelCommandTest {
    @Test
    void animationsOnTheTargetsStacksArePlayedControlledBlendedAndKeptAcrossASwap() {
        TestGame t = TestGame.start("Alice", "Bob");
        for (String name : List.of("Alice", "Bob")) t.player(name).method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        long start = t.game.server.method_30002().method_8510();

        assertEquals(List.of(), t.run("Alice", "/model entity @a hotbar.0 animation play wave 2"));
        assertEquals(new ModelAnimationData("wave", start, 2), animation(t, "Alice"));
        assertEquals(new ModelAnimationData("wave", start, 2), animation(t, "Bob"));
        // the diamond's model file (test resources) is animated: drawing Bob's stack poses it
        AnimatedBakedModel model = AnimatedModelTest.diamondModel();
        Animator.applyAnimationOnModel(model, t.player("Bob").method_31548().method_5438(0));
        assertTrue(model.hasAnimationApplied());

        t.run("Alice", "/model entity @a hotbar.0 animation pause");
        assertTrue(animation(t, "Bob").paused());
        assertEquals(start, animation(t, "Bob").pauseTime());
        t.run("Alice", "/model entity Bob hotbar.0 animation setTime 4");
        assertEquals(start - 4, animation(t, "Bob").startTime());
        t.run("Alice", "/model entity Bob hotbar.0 animation setSpeed 4");
        t.run("Alice", "/model entity Bob hotbar.0 animation reverse");
        assertEquals(-4f, animation(t, "Bob").speed());

        t.run("Alice", "/model entity Alice hotbar.0 animation play run 1 20t true");
        ModelAnimationData blended = animation(t, "Alice");
        assertEquals("run", blended.currentAnimation());
        assertEquals("wave", blended.parent().parent().currentAnimation());
        assertEquals("smooth", blended.parent().interpolation());
        assertEquals(20, blended.parent().time());

        t.run("Alice", "/model entity @a hotbar.0 swapItem minecraft:stick 3");
        class_1799 swapped = t.player("Alice").method_31548().method_5438(0);
        assertEquals(class_1802.field_8161, swapped.method_7909());
        assertEquals(3, swapped.method_7947());
        assertEquals(blended, animation(t, "Alice"));

        t.run("Alice", "/model entity Alice hotbar.0 animation stop");
        assertNull(animation(t, "Alice"));
        assertFalse(animation(t, "Bob") == null);

        List<String> out = t.run("Alice", "/model entity @a hotbar.0 swapItem minecraft:stick 100");
        assertEquals("Alice < Integer must not be more than 99, found 100", out.get(0));
    }

    private static ModelAnimationData animation(TestGame t, String player) {
        return t.player(player).method_31548().method_5438(0).method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT);
    }
}
