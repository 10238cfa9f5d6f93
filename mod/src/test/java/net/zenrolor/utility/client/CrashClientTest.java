package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_309;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CrashClientTest {
    @Test
    void theClientStartsTheDebugCrash() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        Field start = class_309.class.getDeclaredField("field_1682");
        start.setAccessible(true);
        start.setLong(TestGame.client().field_1774, -1L);
        List<String> out = t.run("Alice", "/crash Nobody");
        assertEquals("Alice < argument.entity.notfound.player", out.get(0));
        assertEquals(-1L, start.getLong(TestGame.client().field_1774));
        out = t.run("Alice", "/crash @a");
        assertTrue(out.contains("client Bob: EmptyPayload[strId=crash_player]"), out.toString());
        // the game crashes once 10 s have passed since this start time
        assertEquals(10001L, start.getLong(TestGame.client().field_1774));
        start.setLong(TestGame.client().field_1774, -1L);
    }
}
