package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_1041;
import net.minecraft.class_442;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class WindowClientTest {
    @Test
    void theWindowKeepsItsTitleUntilThePlayerLeaves() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1041 window = TestGame.client().method_22683();
        t.run("Alice", "/window title player Alice set Ruins");
        TestGame.client().method_1507(new class_442());
        window.method_24286("Minecraft 1.21.1");
        assertEquals("Ruins", window.getTitle(), "the game's own retitling is undone");
        TestGame.client().method_1507(null);

        List<String> out = t.run("Alice", "/window title player @q set Elsewhere");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
        assertEquals("Ruins", window.getTitle());

        StubConnections.disconnect(t.game.server, t.player("Alice"));
        window.method_24286("Minecraft 1.21.1");
        assertEquals("Minecraft 1.21.1", window.getTitle());
    }
}
