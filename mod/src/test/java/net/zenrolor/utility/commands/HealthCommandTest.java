package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class HealthCommandTest {
    @Test
    void healthIsSetAddedAndRemovedOnEveryTargetWithinItsBounds() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/health @a set 10"));
        t.run("Alice", "/health Bob add 4");
        t.run("Alice", "/health Alice remove 3");
        assertEquals(7f, t.player("Alice").method_6032());
        assertEquals(14f, t.player("Bob").method_6032());

        t.run("Alice", "/health @a add 50");
        t.run("Alice", "/health Alice remove 30");
        assertEquals(20f, t.player("Bob").method_6032());
        assertEquals(0f, t.player("Alice").method_6032());

        List<String> out = t.run("Alice", "/health @a set -1");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));
        assertEquals(20f, t.player("Bob").method_6032());
    }
}
