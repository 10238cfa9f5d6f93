package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1041;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.WindowDataManager;
import net.zenrolor.utility.data.WindowSettings;

import org.junit.jupiter.api.Test;

class WindowCommandTest {
    @Test
    void retitlesTheWindowAndKeepsSettingsWithTheWorld() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1041 window = TestGame.client().method_22683();
        assertEquals(List.of("Alice < Set world window title to \"Quest time\""), t.run("Alice", "/window title world set Quest time"));
        assertEquals("Quest time", window.getTitle());
        t.run("Alice", "/window title player @a set Boss fight");
        assertEquals("Boss fight", window.getTitle());
        t.run("Alice", "/window title player @a reset");
        assertEquals("Minecraft*", window.getTitle());
        t.run("Alice", "/window title world set Arena");
        assertEquals("Arena", window.getTitle());
        t.run("Alice", "/window title world reset");
        assertEquals("Minecraft*", window.getTitle());
        t.run("Alice", "/window title world set Quest time");
        assertEquals(List.of("Alice < Set world icon 16x to utility:icon"), t.run("Alice", "/window icon world set 16x utility:icon"));

        assertEquals(List.of("Alice < Set window position to 10, -20 with anchor top_left"), t.run("Alice", "/window position @a set 10 -20 top_left"));
        assertEquals(List.of("Alice < Integer must not be less than 100, found 50", "Alice < ...et center 50 600<--[HERE]"),
                t.run("Alice", "/window size @a set center 50 600"));

        t.game.stop();
        WindowDataManager saved = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server).windowData;
        assertEquals("Quest time", saved.getWorld().title);
        assertEquals("utility:icon", saved.getWorld().iconPaths.get("16x"));
        // Bob's: the host's own client applies its settings once and clears them
        WindowSettings settings = saved.get(t.player("Bob").method_5667());
        assertEquals(10, settings.posX);
        assertEquals(-20, settings.posY);
        assertEquals("top_left", settings.positionAnchor);
        assertEquals(window.method_4499(), settings.originalPosX);
    }
}
