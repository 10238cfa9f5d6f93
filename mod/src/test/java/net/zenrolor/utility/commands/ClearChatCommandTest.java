package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ClearChatCommandTest {
    @Test
    void clearchatEmptiesTheChatOfTheTargets() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_338 chat = TestGame.client().field_1705.method_1743();
        chat.method_1812(class_2561.method_43470("hello"));
        assertEquals(List.of("Alice < commands.chatclear.success", "client Bob: EmptyPayload[strId=clearchat]"), t.run("Alice", "/clearchat @a"));
        assertTrue(chat.getMessages().isEmpty());

        chat.method_1812(class_2561.method_43470("hello"));
        assertEquals(List.of("Bob < commands.chatclear.success", "client Bob: EmptyPayload[strId=clearchat]"), t.run("Bob", "/clearchat"));
        assertEquals(1, chat.getMessages().size());

        assertEquals("Alice < argument.player.entities", t.run("Alice", "/clearchat @e[type=pig]").get(0));
        assertEquals(1, chat.getMessages().size());
        chat.method_1808(false);
    }
}
