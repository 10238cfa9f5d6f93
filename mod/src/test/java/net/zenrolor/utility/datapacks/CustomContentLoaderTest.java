package net.zenrolor.utility.datapacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.mixin.client.ItemModelsAccessor;

import org.junit.jupiter.api.Test;

class CustomContentLoaderTest {
    static void write(Path world, String file, String json) throws IOException {
        Path path = world.resolve("datapacks/amber/data/amber/custom_content").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    @Test
    void dataPackItemsAndBlocksAreRegisteredAndSentAtLogin() throws IOException {
        Path world = TestGame.newWorld();
        write(world, "item/resin.json", "{\"stats\":{\"max_stack_size\":16},\"food\":{\"nutrition\":4,\"saturation\":1.0},\"render\":{\"lang\":{\"en_us\":\"Resin\"}}}");
        write(world, "block/resin_block.json", "{\"map_color\":\"red\"}");
        write(world, "item/broken.json", "{\"stats\":{\"max_stack_size\":");
        write(world, "item/badly_tinted.json", "{\"render\":{\"tint\":{\"layer0\":\"#nothex\"}}}");
        Utility.CUSTOM_CONTENT_LOADER.clearCache();
        TestGame t = TestGame.startIn(world, "Alice", "Bob");

        class_2960 resinId = class_2960.method_60655("amber", "resin");
        assertTrue(class_7923.field_41178.method_10250(resinId));
        class_1792 resin = class_7923.field_41178.method_10223(resinId);
        assertEquals(16, new class_1799(resin).method_7914());
        assertNotNull(new class_1799(resin).method_57824(class_9334.field_50075));
        assertTrue(class_7923.field_41175.method_10250(class_2960.method_60655("amber", "resin_block")));
        assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("amber", "resin_block")));
        assertFalse(class_7923.field_41178.method_10250(class_2960.method_60655("amber", "broken")));
        assertFalse(class_7923.field_41178.method_10250(class_2960.method_60655("amber", "badly_tinted")));

        var models = ((ItemModelsAccessor) TestGame.client().method_1480().method_4012()).getModelIds();
        assertTrue(models.values().stream().anyMatch(model -> model.comp_2875().equals(resinId)), models.toString());
        assertEquals("Resin", UtilityTranslations.translations.get("en_us").get("item.amber.resin"));
        t.game.stop();
        Utility.CUSTOM_CONTENT_LOADER.clearCache();
    }
}
