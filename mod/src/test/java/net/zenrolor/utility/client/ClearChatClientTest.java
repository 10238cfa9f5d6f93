package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ClearChatClientTest {
    @Test
    void theClientChatIsCleared() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_338 chat = TestGame.client().field_1705.method_1743();
        chat.method_1812(class_2561.method_43470("hello"));
        int shown = chat.getMessages().size();

        List<String> out = t.run("Alice", "/clearchat Nobody");
        assertEquals("Alice < argument.entity.notfound.player", out.get(0));
        assertEquals(shown, chat.getMessages().size());
        out = t.run("Alice", "/clearchat @a");
        assertTrue(out.contains("client Bob: EmptyPayload[strId=clearchat]"), out.toString());
        assertTrue(chat.getMessages().isEmpty(), chat.getMessages().toString());
    }
}
