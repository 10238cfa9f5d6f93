package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ExplodeCommandTest {
    @Test
    void explodesWithTheGivenRules() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        class_3222 bob = t.player("Bob");
        t.player("Alice").method_5814(0, 64, -20);
        bob.method_5814(2, 64, 0);
        class_2338 stone = new class_2338(1, 63, 0);
        world.method_8501(stone, class_2246.field_10340.method_9564());

        assertEquals(List.of(), t.run("Alice", "/explode 0 64 0 3 false false false 0"));
        assertFalse(world.method_8320(stone).method_26215());
        assertEquals(bob.method_6063(), bob.method_6032());
        assertEquals(new class_243(0, 0, 0), bob.method_18798());

        t.run("Alice", "/explode 0 64 0 3");
        assertTrue(world.method_8320(stone).method_26215());
        assertTrue(bob.method_6032() < bob.method_6063());
        assertTrue(bob.method_18798().field_1352 > 0);

        assertEquals(List.of("Alice < Invalid bool, expected true or false but found 'maybe'", "Alice < ... 0 64 0 3 maybe<--[HERE]"), t.run("Alice", "/explode 0 64 0 3 maybe"));
    }
}
