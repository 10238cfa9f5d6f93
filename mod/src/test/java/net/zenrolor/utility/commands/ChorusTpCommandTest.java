package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ChorusTpCommandTest {
    @Test
    void playersLandOnAFloorWithinRangeOrStayWhenThereIsNone() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) world.method_8501(new class_2338(x, 60, z), class_2246.field_10340.method_9564());
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        alice.method_5814(0.3, 61, 0.3);
        bob.method_5814(-0.3, 61, -0.3);

        assertEquals(List.of(), t.run("Alice", "/chorusTp @a 3 0 3 8"));
        for (class_3222 p : List.of(alice, bob)) {
            assertEquals(61, p.method_23318());
            assertEquals(0.5, Math.abs(p.method_23317() % 1));
            assertEquals(0.5, Math.abs(p.method_23321() % 1));
            assertTrue(Math.abs(p.method_23317()) <= 4.5 && Math.abs(p.method_23321()) <= 4.5);
        }

        bob.method_5814(100.3, 200, 100.3);
        t.run("Alice", "/chorusTp Bob 2 1 2 5 NONE NONE");
        assertEquals(100.3, bob.method_23317());

        assertEquals(List.of("Alice < Float must not be less than 0.0, found -1.0", "Alice < ...orusTp @a -1 0 3 8<--[HERE]"),
                t.run("Alice", "/chorusTp @a -1 0 3 8"));
    }
}
