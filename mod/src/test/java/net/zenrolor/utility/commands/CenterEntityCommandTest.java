package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1701;
import net.minecraft.class_243;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class CenterEntityCommandTest {
    @Test
    void entitiesAreCentredOnTheServerAndPlayersOnTheirClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1701 cart = class_1299.field_6053.method_5883(t.game.server.method_30002());
        cart.method_5814(3.9, 70.4, -5.2);
        t.game.server.method_30002().method_8649(cart);
        class_746 alice = TestGame.client().field_1724;
        alice.method_5814(1.3, 64.7, -2.2);

        List<String> out = t.run("Alice", "/centerEntity @e x");
        assertEquals(List.of("client Bob: BooleanPayload[strId=center_player, value=false]"), out);
        assertEquals(new class_243(3.5, 70.4, -5.5).toString(), cart.method_19538().toString());
        assertEquals(new class_243(1.5, 64.7, -2.5).toString(), alice.method_19538().toString());

        out = t.run("Alice", "/centerEntity @e y");
        assertEquals(List.of("client Bob: BooleanPayload[strId=center_player, value=true]"), out);
        assertEquals(new class_243(3.5, 70, -5.5).toString(), cart.method_19538().toString());
        assertEquals(new class_243(1.5, 64, -2.5).toString(), alice.method_19538().toString());

        out = t.run("Alice", "/centerEntity @e z");
        assertEquals("Alice < Incorrect argument for command", out.get(0));
    }
}
