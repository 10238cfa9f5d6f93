package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ForcedRotationClientTest {
    @Test
    void forcedBodyTurnsDragTheHeadAcrossTheWrapAndHeadTurnsMayBeRelative() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_746 alice = TestGame.client().field_1724;
        t.player("Alice").method_36456(40);
        List<String> out = t.run("Alice", "/rotate @a head ~130 ~-10");
        assertEquals(List.of("client Bob: ForceRotationPayload[rotateBody=false, x=-10.0, y=170.0]"), out);
        assertEquals(170f, alice.method_36454());
        assertEquals(-10f, alice.method_36455());

        t.run("Alice", "/rotate @a body -160");
        assertEquals(-160f, alice.method_43078());
        assertEquals(170f, alice.method_36454(), "30 degrees apart across the wrap: the head stays");
        t.run("Alice", "/rotate Alice body -100");
        // 90 degrees apart across the wrap; the head follows to 50 behind the body
        assertEquals(210f, alice.method_36454());

        out = t.run("Alice", "/rotate @a body north");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
        assertEquals(-100f, alice.method_43078());
    }
}
