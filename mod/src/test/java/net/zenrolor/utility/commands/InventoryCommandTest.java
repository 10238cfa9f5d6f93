package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_490;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class InventoryCommandTest {
    @Test
    void inventoryOpensAndClosesOnTheTargetsClients() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of("Alice < commands.inventory.open", "client Bob: BooleanPayload[strId=inventory, value=true]"), t.run("Alice", "/inventory @a open"));
        assertTrue(TestGame.client().field_1755 instanceof class_490);

        assertEquals(List.of("Alice < commands.inventory.close"), t.run("Alice", "/inventory close"));
        assertNull(TestGame.client().field_1755);

        t.run("Alice", "/inventory open");
        assertEquals("Alice < argument.enum.invalid [ajar]", t.run("Alice", "/inventory @a ajar").get(0));
        assertTrue(TestGame.client().field_1755 instanceof class_490);
        TestGame.client().method_1507(null);
    }
}
