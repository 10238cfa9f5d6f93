package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class BreakEffectManagerTest {
    @Test
    void mineOverlaysHoldFadeAndBreak() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        class_2338 held = new class_2338(0, 0, 0), fading = new class_2338(1, 0, 0), cleared = new class_2338(2, 0, 0);
        for (class_2338 pos : List.of(held, fading, cleared)) world.method_8501(pos, class_2246.field_10340.method_9564());

        t.run("Alice", "/mine 0 0 0 set 0.5");
        t.run("Bob", "/mine 1 0 0 set 0.5 40");
        t.run("Alice", "/mine 2 0 0 set 0.3");
        t.tick(20);
        assertEquals(4.5f, BreakEffectManager.getBreakState(world, held), 1e-4);
        assertEquals(2.25f, BreakEffectManager.getBreakState(world, fading), 1e-4);
        t.tick(20);
        assertEquals(0f, BreakEffectManager.getBreakState(world, fading));

        world.method_8501(cleared, class_2246.field_10124.method_9564());
        t.tick(1);
        world.method_8501(cleared, class_2246.field_10340.method_9564());
        assertEquals(0f, BreakEffectManager.getBreakState(world, cleared));

        assertEquals(2, t.run("Alice", "/mine 0 0 0 set 2").size());
        t.run("Alice", "/mine 0 0 0 add 0.6 0 delete");
        assertTrue(world.method_8320(held).method_26215());
        assertEquals(0f, BreakEffectManager.getBreakState(world, held));
    }
}
