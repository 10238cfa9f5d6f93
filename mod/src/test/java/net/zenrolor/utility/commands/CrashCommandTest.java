package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_309;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CrashCommandTest {
    @Test
    void crashArmsTheDebugCrashOnTheTargetsClient() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of("client Bob: EmptyPayload[strId=crash_player]"), t.run("Alice", "/crash @a"));
        // debugCrashStartTime far enough in the past that the next keyboard poll crashes
        Field start = class_309.class.getDeclaredField("field_1682");
        start.setAccessible(true);
        assertEquals(10001L, start.getLong(TestGame.client().field_1774));

        assertEquals(List.of("Alice < argument.player.entities", "Alice < crash @e<--[HERE]"), t.run("Alice", "/crash @e"));
    }
}
