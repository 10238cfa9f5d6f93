package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class VelocityClientTest {
    @Test
    void theClientPlayerGetsTheVelocity() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_746 player = TestGame.client().field_1724;
        player.method_18799(class_243.field_1353);

        List<String> out = t.run("Alice", "/velocity @a 0 1 0.5");
        assertTrue(out.contains("client Bob: Vec3dPayload[strId=velocity_change, value=(0.0, 1.0, 0.5)]"), out.toString());
        assertEquals(new class_243(0, 1, 0.5), player.method_18798());
        out = t.run("Alice", "/velocity @a 0 2");
        assertEquals("Alice < argument.pos3d.incomplete", out.get(0));
        assertEquals(new class_243(0, 1, 0.5), player.method_18798());
    }
}
