package net.zenrolor.utility.datapacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1078;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.mixin.client.ItemModelsAccessor;

import org.junit.jupiter.api.Test;

class ClientCustomContentTest {
    @Test
    void dataPackItemsGetTheirModelTintAndNameOnTheClient() throws Exception {
        Path world = TestGame.newWorld();
        Path items = world.resolve("datapacks/gems/data/gems/custom_content/item");
        Files.createDirectories(items);
        Files.writeString(items.resolve("ruby.json"), "{\"render\": {\"lang\": {\"en_us\": \"Ruby\"}, \"tint\": {\"layer0\": \"#FF0000\", \"layer1\": 255}}}");
        Files.writeString(items.resolve("opal.json"), "{\"stats\": {\"max_stack_size\": \"lots\"}}");
        class_2960 ruby = class_2960.method_60655("gems", "ruby");
        Utility.CUSTOM_CONTENT_LOADER.clearCache();
        ClientCustomContentManager.discardAllCustomContent(); // as the title screen leaves it
        try {
            TestGame.startIn(world, "Alice");
            class_1792 item = class_7923.field_41178.method_10223(ruby);
            assertEquals(ruby, class_7923.field_41178.method_10221(item));
            assertEquals("gems:ruby#inventory", models().get(class_1792.method_7880(item)).toString());
            assertEquals(0xFF0000, ColorProviderRegistry.ITEM.get(item).getColor(new class_1799(item), 0));
            assertEquals(255, ColorProviderRegistry.ITEM.get(item).getColor(new class_1799(item), 1));
            assertEquals(0xFFFFFF, ColorProviderRegistry.ITEM.get(item).getColor(new class_1799(item), 2));
            class_1078 language = class_1078.method_4675(null, List.of("en_us"), false);
            assertEquals("Ruby", language.method_4679("item.gems.ruby", "item.gems.ruby"));
            assertFalse(class_7923.field_41178.method_10250(class_2960.method_60655("gems", "opal")), "an item that does not decode is left out");

            ClientCustomContentManager.discardAllCustomContent();
            assertFalse(models().containsKey(class_1792.method_7880(item)));
            assertEquals("item.gems.ruby", language.method_4679("item.gems.ruby", "item.gems.ruby"));
        } finally {
            Utility.CUSTOM_CONTENT_LOADER.clearCache();
            ClientCustomContentManager.discardAllCustomContent();
        }
    }

    private static it.unimi.dsi.fastutil.ints.Int2ObjectMap<?> models() {
        return ((ItemModelsAccessor) TestGame.client().method_1480().method_4012()).getModelIds();
    }
}
