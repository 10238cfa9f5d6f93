package net.zenrolor.utility.datapacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_1839;
import net.minecraft.class_2960;
import net.minecraft.class_7699;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.data.FoodExtra;
import net.zenrolor.utility.data.UseComponent;
import net.zenrolor.utility.datapacks.item.BreakComponent;
import net.zenrolor.utility.item.component.UtilityComponents;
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
        write(world, "item/resin.json", "{\"stats\":{\"max_stack_size\":16,\"fuel_time\":200},\"food\":{\"nutrition\":4,\"saturation\":1.0},\"render\":{\"lang\":{\"en_us\":\"Resin\"}}}");
        write(world, "block/resin_block.json", "{\"map_color\":\"red\"}");
        write(world, "item/broken.json", "{\"stats\":{\"max_stack_size\":");
        write(world, "item/badly_tinted.json", "{\"render\":{\"tint\":{\"layer0\":\"#nothex\"}}}");
        write(world, "item/odd_tooltip.json", "{\"render\":{\"tooltip\":{\"type\":\"textur\"}}}");
        write(world, "armor_material/amber.json", "{\"ingredient\":\"minecraft:diamond\"}");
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
        assertFalse(class_7923.field_41178.method_10250(class_2960.method_60655("amber", "odd_tooltip")));
        assertEquals(200, FuelRegistry.INSTANCE.get(resin));
        assertTrue(class_7923.field_48976.method_10223(class_2960.method_60655("amber", "amber")).comp_2301().get().method_8093(new class_1799(class_1802.field_8477)));

        var models = ((ItemModelsAccessor) TestGame.client().method_1480().method_4012()).getModelIds();
        assertTrue(models.values().stream().anyMatch(model -> model.comp_2875().equals(resinId)), models.toString());
        assertEquals("Resin", UtilityTranslations.translations.get("en_us").get("item.amber.resin"));

        // a food extra's animation is the stack's use action
        class_1799 bowLike = new class_1799(resin);
        bowLike.method_57379(UtilityComponents.FOOD_EXTRA_TYPE, new FoodExtra(Optional.empty(), Optional.empty(), 0, 0, true, Optional.of(UseComponent.Animation.Bow), 1, List.of(), List.of()));
        assertEquals(class_1839.field_8953, bowLike.method_7976());
        // a tab index past the end of the tab appends the stack
        LinkedList<class_1799> display = new LinkedList<>(List.of(new class_1799(resin))), search = new LinkedList<>(display);
        new TabEntryPlacement(Optional.of(5), Optional.empty(), Optional.empty(), class_1761.class_7705.field_40191)
                .applyOn(bowLike, display, search, new class_1761.class_8128(class_7699.ALL, false, null));
        assertSame(bowLike, display.getLast());
        assertSame(bowLike, search.getLast());
        t.game.stop();
        Utility.CUSTOM_CONTENT_LOADER.clearCache();
    }

    @Test
    void breakCommandsRunWithTheBreakingPlayersPermissions() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 eve = t.game.server.addPlayer("Eve", false);
        for (class_3222 player : List.of(t.player("Alice"), eve)) {
            class_1799 stick = new class_1799(class_1802.field_8161);
            stick.method_57379(class_9334.field_50072, 1);
            stick.method_57379(class_9334.field_49629, 0);
            stick.method_57379(UtilityComponents.BREAK, new BreakComponent(true, List.of(), List.of("velocity @s 0 1 0")));
            stick.method_7956(1, player.method_51469(), player, item -> { });
        }
        assertEquals(new class_243(0, 1, 0), t.player("Alice").method_18798());
        assertEquals(class_243.field_1353, eve.method_18798());
    }
}
