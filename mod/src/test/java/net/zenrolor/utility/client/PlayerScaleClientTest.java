package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class PlayerScaleClientTest {
    @Test
    void scaledPlayersGetTheirHitboxAndEyesOnTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_638 world = TestGame.client().field_1687;
        class_746 alice = TestGame.client().field_1724;
        class_742 bob = new class_742(world, t.player("Bob").method_7334()) { };
        bob.method_5826(t.player("Bob").method_5667());
        world.method_8649(alice);
        world.method_8649(bob);

        List<String> out = t.run("Alice", "/scalePlayer @a hitbox 2 0.5");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: ScaleDataPayload")), out.toString());
        assertEquals(1.2f, alice.method_17681(), 1e-5f);
        assertEquals(1.62f, alice.method_5751(), 1e-5f, "the box scale leaves the eyes");
        assertEquals(1.2f, bob.method_17681(), 1e-5f);

        t.run("Alice", "/scalePlayer Bob eyeHeight 0.5");
        assertEquals(0.81f, bob.method_5751(), 1e-5f, "half the unscaled eye height");
        assertEquals(1.62f, alice.method_5751(), 1e-5f);

        out = t.run("Alice", "/scalePlayer Bob hitbox 2");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
        assertEquals(1.2f, bob.method_17681(), 1e-5f);
        t.run("Alice", "/scalePlayer @a reset");
        assertEquals(0.6f, alice.method_17681(), 1e-5f);
        assertEquals(1.62f, bob.method_5751(), 1e-5f);

        // the model is drawn with the game's player scale, times Bob's model scale
        t.run("Alice", "/scalePlayer Bob playerModel 1 3 1");
        class_4587 matrices = new class_4587();
        List<Matrix4f> drawn = new ArrayList<>();
        class_4597 buffers = layer -> {
            drawn.add(new Matrix4f(matrices.method_23760().method_23761()));
            return null;
        };
        class_1007 renderer = new class_1007();
        renderer.method_3936(alice, 0, 1, matrices, buffers, 0xF000F0);
        renderer.method_3936(bob, 0, 1, matrices, buffers, 0xF000F0);
        assertEquals(new Matrix4f().scale(0.9375f), drawn.get(0));
        assertEquals(new Matrix4f(drawn.get(0)).scale(1, 3, 1), drawn.get(1));
    }
}
