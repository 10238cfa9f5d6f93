package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2596;
import net.minecraft.class_2668;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CreditsCommandTest {
    @Test
    void theEndCreditsAreSentToEverySelectedPlayer() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/credits @a"));
        assertEquals(List.of(class_2668.field_25649), gameWon(t, "Alice"));
        assertEquals(List.of(class_2668.field_25649), gameWon(t, "Bob"));
        // 1 rolls the credits; 0 would mean they were already seen
        assertEquals(1f, ((class_2668) t.player("Bob").field_13987.getSentPackets().stream().filter(p -> p instanceof class_2668).findFirst().get()).method_11492());

        t.run("Alice", "/credits Bob true");
        assertEquals(1, gameWon(t, "Alice").size());
        assertEquals(2, gameWon(t, "Bob").size());

        List<String> out = t.run("Alice", "/credits @e");
        assertEquals("Alice < argument.player.entities", out.get(0));
        assertEquals(1, gameWon(t, "Alice").size());
    }

    private static List<class_2668.class_5402> gameWon(TestGame t, String player) {
        List<class_2596<?>> sent = t.player(player).field_13987.getSentPackets();
        return sent.stream().filter(p -> p instanceof class_2668).map(p -> ((class_2668) p).method_11491()).toList();
    }
}
