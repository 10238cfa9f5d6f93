package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CenterEntityClientTest {
    @Test
    void theClientPlayerIsCentredOnItsBlock() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_746 player = TestGame.client().field_1724;
        player.method_33574(new class_243(3.7, 64.4, -2.2));

        List<String> out = t.run("Alice", "/centerEntity @a x");
        assertTrue(out.contains("client Bob: BooleanPayload[strId=center_player, value=false]"), out.toString());
        assertEquals(new class_243(3.5, 64.4, -2.5), player.method_19538());
        t.run("Alice", "/centerEntity Alice y");
        assertEquals(new class_243(3.5, 64.0, -2.5), player.method_19538());

        player.method_33574(new class_243(1.2, 70.9, 1.2));
        out = t.run("Alice", "/centerEntity Alice z");
        assertEquals("Alice < Incorrect argument for command", out.get(0));
        assertEquals(new class_243(1.2, 70.9, 1.2), player.method_19538());
    }
}
