package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.zenrolor.utility.BreakEffectManager;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class MineCommandTest {
    @Test
    void setsChangesAndCompletesBreakStates() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        class_2338 held = new class_2338(1, 64, 1);
        world.method_8501(held, class_2246.field_10340.method_9564());

        assertEquals(List.of(), t.run("Alice", "/mine 1 64 1 set 0.5"));
        t.run("Bob", "/mine 1 64 1 multiply 0.5");
        assertEquals(2.25f, BreakEffectManager.getBreakState(world, held));

        assertEquals(List.of("Alice < commands.fov.divisionbyzero"), t.run("Alice", "/mine 1 64 1 divide 0"));
        assertEquals(2.25f, BreakEffectManager.getBreakState(world, held));

        t.run("Alice", "/mine 1 64 1 add 1 20 drop");
        assertTrue(world.method_8320(held).method_26215());
        assertTrue(StreamSupport.stream(world.method_27909().spliterator(), false)
                .anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_7909() == class_1802.field_8893));
    }
}
