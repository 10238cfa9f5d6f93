package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_2561;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class InventoryClientTest {
    @Test
    void inventoryOpensAndClosesOnTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_310 client = TestGame.client();
        client.method_1507(null);

        List<String> out = t.run("Alice", "/inventory @a open");
        assertTrue(out.contains("client Bob: BooleanPayload[strId=inventory, value=true]"), out.toString());
        assertTrue(client.field_1755 instanceof class_490);
        t.run("Alice", "/inventory close");
        assertNull(client.field_1755);

        class_437 other = new class_437(class_2561.method_43470("menu")) {};
        client.method_1507(other);
        t.run("Alice", "/inventory Alice close");
        assertSame(other, client.field_1755, "only an inventory-like screen is closed");
        out = t.run("Alice", "/inventory Alice ajar");
        assertEquals("Alice < argument.enum.invalid [ajar]", out.get(0));
        assertSame(other, client.field_1755);
        client.method_1507(null);
    }
}
