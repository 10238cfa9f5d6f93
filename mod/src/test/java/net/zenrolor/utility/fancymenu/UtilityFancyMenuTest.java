package net.zenrolor.utility.fancymenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import de.keksuccino.fancymenu.customization.action.ActionRegistry;
import de.keksuccino.fancymenu.customization.placeholder.DeserializedPlaceholderString;
import de.keksuccino.fancymenu.customization.placeholder.Placeholder;
import de.keksuccino.fancymenu.customization.placeholder.PlaceholderRegistry;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_3468;
import net.minecraft.class_9015;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.compat.CompatLoader;
import net.zenrolor.utility.data.UtilityStats;

import org.junit.jupiter.api.Test;

class UtilityFancyMenuTest {
    private static String replace(String placeholder, Map<String, String> values) {
        Placeholder p = PlaceholderRegistry.getPlaceholder(placeholder);
        DeserializedPlaceholderString dps = new DeserializedPlaceholderString(placeholder, new HashMap<>(values), "");
        p.getReplacementFor(dps);
        return p.getReplacementFor(dps);
    }

    @Test
    void placeholdersShowServerScoresAndStatsAndTheActionCopiesATemplateWorld() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        FabricLoaderImpl.setModPresent("fancymenu", true);
        try {
            CompatLoader.init();
            var scoreboard = t.game.server.method_3845();
            scoreboard.method_1180(class_9015.method_55422("Bob"), scoreboard.addObjective("kills")).method_55410(7);

            assertEquals("7", replace("utility-score", Map.of("scoreboard", "kills", "entry", "Bob")));
            int nameLength = t.player("Alice").method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.NAME_LENGTH_STAT));
            assertTrue(nameLength > 0);
            assertEquals(String.valueOf(nameLength), replace("utility-stat", Map.of("stat", "utility:nickname_length")));
            assertEquals("0", replace("utility-stat", Map.of("stat", "utility:nickname_length", "player", "Nobody")));
            assertEquals("0", replace("utility-stat", Map.of("stat", "Not a stat")));
            assertEquals("0", replace("utility-score", Map.of("scoreboard", "deaths")));

            Path template = Files.createTempDirectory("template");
            Files.createDirectories(template.resolve("data"));
            Files.writeString(template.resolve("data/utility.dat"), "x");
            Path saves = TestGame.client().method_1586().method_19636();
            ActionRegistry.getAction("utility-create_world_from_template").execute(template + ":false:Ruins: of old");
            assertEquals("x", Files.readString(saves.resolve("Ruins_ of old/data/utility.dat")));
            assertEquals("Ruins: of old", Files.readString(saves.resolve("Ruins_ of old/level_name.txt")));
            ActionRegistry.getAction("utility-create_world_from_template").execute(template + ":false");
            ActionRegistry.getAction("utility-create_world_from_template").execute(template.resolve("missing") + ":false:Gone");
            assertFalse(Files.exists(saves.resolve("Gone")));
            assertTrue(Files.exists(saves.resolve("Ruins_ of old")));
        } finally {
            FabricLoaderImpl.setModPresent("fancymenu", false);
        }
    }
}
