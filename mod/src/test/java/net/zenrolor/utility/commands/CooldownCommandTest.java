package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1802;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CooldownCommandTest {
    @Test
    void putsTheItemOnCooldownForEveryPlayer() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/cooldown @a minecraft:diamond 40"));
        for (String name : List.of("Alice", "Bob")) {
            assertTrue(t.player(name).method_7357().method_7904(class_1802.field_8477));
            assertFalse(t.player(name).method_7357().method_7904(class_1802.field_8161));
        }
        assertEquals(List.of("Alice < argument.resource.not_found [minecraft:pearl, minecraft:item]", "Alice < ...oldown @a minecraft:pearl 40<--[HERE]"),
                t.run("Alice", "/cooldown @a minecraft:pearl 40"));
    }
}
