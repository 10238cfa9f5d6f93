package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CustomModelDataCommandTest {
    @Test
    void modelDataIsSetAndRemovedOnEntityAndContainerSlots() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.player("Alice").method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        t.player("Bob").method_31548().method_5447(0, new class_1799(class_1802.field_8161));
        assertEquals(List.of("Alice < Set CustomModelData to 5 on 2 item(s)."),
                t.run("Alice", "/customModelData entity @a weapon.mainhand set 5"));
        assertEquals(new class_9280(5), t.player("Alice").method_6047().method_57824(class_9334.field_49637));
        assertEquals(new class_9280(5), t.player("Bob").method_6047().method_57824(class_9334.field_49637));

        assertEquals(List.of("Alice < Removed CustomModelData from 2 item(s)."),
                t.run("Alice", "/customModelData entity @a weapon.mainhand reset"));
        assertFalse(t.player("Bob").method_6047().method_57826(class_9334.field_49637));
        assertEquals(List.of("Alice < No CustomModelData to remove."), t.run("Alice", "/customModelData entity @a weapon.mainhand reset"));
        assertEquals(List.of("Alice < Integer must not be less than 0, found -1", "Alice < ...nhand set -1<--[HERE]"),
                t.run("Alice", "/customModelData entity @a weapon.mainhand set -1"));

        class_2338 pos = new class_2338(1, 64, 1);
        t.game.server.method_30002().method_8501(pos, class_2246.field_10034.method_9564());
        class_1263 chest = (class_1263) t.game.server.method_30002().method_8321(pos);
        chest.method_5447(3, new class_1799(class_1802.field_8893));
        assertEquals(List.of("Alice < Set CustomModelData to 7 on 1 item(s)."),
                t.run("Alice", "/customModelData block 1 64 1 container.3 set 7"));
        assertEquals(new class_9280(7), chest.method_5438(3).method_57824(class_9334.field_49637));
    }
}
