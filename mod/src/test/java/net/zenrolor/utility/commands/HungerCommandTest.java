package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1702;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class HungerCommandTest {
    @Test
    void foodSaturationAndExhaustionAreSetOnEveryTarget() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/hunger @a foodLevel 5"));
        t.run("Alice", "/hunger @a saturationLevel 2.5");
        t.run("Alice", "/hunger Bob exhaustion 3");
        for (String name : List.of("Alice", "Bob")) {
            class_1702 hunger = t.player(name).method_7344();
            assertEquals(5, hunger.method_7586());
            assertEquals(2.5f, hunger.method_7589());
        }
        assertEquals(3f, t.player("Bob").method_7344().method_35219());
        assertEquals(0f, t.player("Alice").method_7344().method_35219());

        List<String> out = t.run("Alice", "/hunger @a foodLevel 21");
        assertEquals("Alice < Integer must not be more than 20, found 21", out.get(0));
        assertEquals(5, t.player("Bob").method_7344().method_7586());
    }
}
