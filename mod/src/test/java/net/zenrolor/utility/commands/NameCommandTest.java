package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class NameCommandTest {
    @Test
    void namesEverySelectedEntity() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of("Alice < commands.name.success [2]"), t.run("Alice", "/name @a {\"text\":\"Hero\",\"color\":\"red\"}"));
        assertEquals("Hero", t.player("Alice").method_5797().getString());
        assertEquals("Hero", t.player("Bob").method_5797().getString());

        assertEquals(List.of("Alice < argument.entity.notfound.entity"), t.run("Alice", "/name @e[type=falling_block] \"Rock\""));
        assertEquals("Hero", t.player("Bob").method_5797().getString());
    }
}
