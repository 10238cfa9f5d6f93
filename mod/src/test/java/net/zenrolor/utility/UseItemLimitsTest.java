package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class UseItemLimitsTest {
    static class_1269 use(class_1657 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        return UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808).method_5467();
    }

    @Test
    void useAndEatLimitsPerWorldAndPlayerOnServerAndClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1799 food = new class_1799(class_1802.field_8477);
        food.method_57379(class_9334.field_50075, new class_4174(4, 1f, false, 1.6f, Optional.empty(), List.of()));
        t.run("Alice", "/gamelimit action world canUse minecraft:stick false");
        List<String> sync = t.run("Alice", "/gamelimit action player Bob canUse minecraft:stick true");
        assertTrue(sync.stream().anyMatch(line -> line.startsWith("client Bob: ")), sync.toString());
        t.run("Alice", "/gamelimit action world canConsume minecraft:diamond false");
        t.run("Alice", "/gamelimit action player Bob canConsume minecraft:diamond true");

        assertEquals(class_1269.field_5814, use(t.player("Alice"), new class_1799(class_1802.field_8161)));
        assertEquals(class_1269.field_5811, use(t.player("Bob"), new class_1799(class_1802.field_8161)));
        assertEquals(class_1269.field_21466, use(t.player("Alice"), food.method_7972()));
        assertEquals(class_1269.field_5811, use(t.player("Bob"), food.method_7972()));
        assertEquals(class_1269.field_5811, use(t.player("Alice"), new class_1799(class_1802.field_8893)));

        class_1309 local = TestGame.client().field_1724;
        assertEquals(class_1269.field_5814, use((class_1657) local, new class_1799(class_1802.field_8161)));
        assertEquals(class_1269.field_21466, use((class_1657) local, food.method_7972()));

        assertEquals(2, t.run("Alice", "/gamelimit action world canUse minecraft:nothing false").size());
    }
}
