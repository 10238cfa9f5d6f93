package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class CameraClientTest {
    private static final class_243 EYE = new class_243(0, 65, 0);
    private final class_4184 camera = new class_4184();

    private void frame(float tickDelta) {
        class_746 player = TestGame.client().field_1724;
        camera.method_19321(player.method_37908(), player, false, false, tickDelta);
    }

    private static void assertNear(class_243 expected, class_243 actual) {
        assertTrue(expected.method_1022(actual) < 1e-4, "expected " + expected + " but was " + actual);
    }

    @Test
    void theCameraMovesToItsScriptedPoseOverTheInterpolation() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_638 world = TestGame.client().field_1687;
        TestGame.client().field_1724.method_33574(EYE);
        // no shake left over from another test in this JVM
        UtilityClient.ShakeStrength = 0;
        t.run("Alice", "/camera player Alice reset all");
        frame(0);
        assertNear(EYE, camera.method_19326());

        List<String> out = t.run("Alice", "/camera player @a interpolation 10");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: CameraDataPayload")), out.toString());
        t.run("Alice", "/camera player @a position 10 75 0 false");
        t.run("Alice", "/camera player Alice lockOn pos 20 85 0");
        assertEquals(new class_243(10, 75, 0), CameraDataHandler.cameraData.cameraPos());

        frame(0);
        assertNear(EYE, camera.method_19326());
        for (int i = 0; i < 5; i++) world.tickTime();
        frame(0);
        assertNear(new class_243(5, 70, 0), camera.method_19326());
        for (int i = 0; i < 5; i++) world.tickTime();
        frame(0.5f);
        assertNear(new class_243(10, 75, 0), camera.method_19326());
        // looking at a point 10 east and 10 up
        assertEquals(-90f, camera.method_19330(), 1e-3);
        assertEquals(-45f, camera.method_19329(), 1e-3);

        out = t.run("Alice", "/camera player Alice interpolation -3");
        assertEquals("Alice < argument.time.tick_count_too_low [0, -3]", out.get(0));
        assertEquals(10, CameraDataHandler.cameraData.interpolation());
        t.run("Alice", "/camera player Alice reset all");
        frame(0);
    }
}
