package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_309;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CrashCommandTest {
    @Test
    void crashArmsTheDebugCrashOnTheTargetsClient() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        t.game.drainOutput();
        t.game.run(t.player("Alice"), "/crash @a");
        assertEquals(List.of(), StubConnections.drainErrors());
        assertEquals(List.of("client Bob: EmptyPayload[strId=crash_player]"), t.game.drainOutput());
        // debugCrashStartTime far enough in the past that the next keyboard poll crashes
        Field start = class_309.class.getDeclaredField("field_1682");
        start.setAccessible(true);
        assertEquals(10001L, start.getLong(TestGame.client().field_1774));

        t.game.run(t.player("Alice"), "/crash @e");
        assertEquals(List.of("Alice < argument.player.entities", "Alice < crash @e<--[HERE]"), t.game.drainOutput());
    }
}
