package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class DurabilityCommandTest {
    @Test
    void setsAddsAndRemovesDamageOnHeldAndStoredItems() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        t.player("Bob").method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371));
        class_2338 chest = new class_2338(0, 64, 0);
        world.method_8501(chest, class_2246.field_10034.method_9564());
        class_1263 inventory = (class_1263) world.method_8321(chest);
        inventory.method_5447(3, new class_1799(class_1802.field_8371));

        assertEquals(List.of(), t.run("Alice", "/durability entity Bob weapon.mainhand set 10"));
        t.run("Alice", "/durability entity Bob weapon.mainhand add 5");
        assertEquals(5, t.player("Bob").method_6047().method_7919());
        t.run("Alice", "/durability entity Bob weapon.mainhand remove 5");
        assertEquals(10, t.player("Bob").method_6047().method_7919());

        t.run("Bob", "/durability block 0 64 0 container.3 set 30");
        assertEquals(30, inventory.method_5438(3).method_7919());
        t.run("Bob", "/durability block 0 64 0 container.3 remove 100");
        assertEquals(0, inventory.method_5438(3).method_7947());

        assertEquals(List.of("Alice < Integer must not be less than 0, found -1", "Alice < ...nhand set -1<--[HERE]"), t.run("Alice", "/durability entity Bob weapon.mainhand set -1"));
    }
}
