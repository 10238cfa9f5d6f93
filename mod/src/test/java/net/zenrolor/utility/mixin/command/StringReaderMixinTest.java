package net.zenrolor.utility.mixin.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.commands.GamevalueCommand;

import org.junit.jupiter.api.Test;

class StringReaderMixinTest {
    @Test
    void backslashNInQuotedStringsIsALineBreak() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/gamevalue \"two\\nlines\" set 2");
        t.run("Bob", "/gamevalue \"say \\\"hi\\\"\\nthen\\\\go\" set 3");
        assertEquals(2.0, GamevalueCommand.getVal("two\nlines"));
        assertEquals(3.0, GamevalueCommand.getVal("say \"hi\"\nthen\\go"));
        assertNull(GamevalueCommand.getVal("two\\nlines"));
        assertEquals(2, t.run("Alice", "/gamevalue \"bad\\q\" set 1").size());
    }
}
