package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_4184;
import net.minecraft.class_7172;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class CameraShakeAndFovClientTest {
    @Test
    void shakeStrengthAndEndReachTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        long now = TestGame.client().field_1687.method_8510();
        List<String> out = t.run("Alice", "/shakeCamera @a 0.4 40");
        assertTrue(out.contains("client Bob: FloatIntPayload[strId=shake_camera, valueF=0.4, valueI=40]"), out.toString());
        assertEquals(0.4f, UtilityClient.ShakeStrength);
        assertEquals(now + 40, UtilityClient.NextShakeEnd);
        // the camera update shakes the view by up to half the strength on two axes until the end
        class_746 player = TestGame.client().field_1724;
        class_4184 camera = new class_4184();
        camera.method_19321(player.method_37908(), player, false, false, 0);
        double offset = camera.method_19326().method_1022(player.method_19538());
        assertTrue(offset > 0 && offset <= 0.2 * Math.sqrt(2), "offset " + offset);
        for (int i = 0; i <= 40; i++) TestGame.client().field_1687.tickTime();
        camera.method_19321(player.method_37908(), player, false, false, 0);
        assertEquals(player.method_19538(), camera.method_19326());
        out = t.run("Alice", "/shakeCamera Alice -1 10");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));
        assertEquals(0.4f, UtilityClient.ShakeStrength);
        UtilityClient.ShakeStrength = 0;
    }

    @Test
    void fovIsChangedByEachOperation() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_7172<Integer> fov = TestGame.client().field_1690.method_41808();
        List<String> out = t.run("Alice", "/fov @a set 90");
        assertTrue(out.contains("client Bob: FloatIntPayload[strId=fov_modifier, valueF=90.0, valueI=0]"), out.toString());
        assertEquals(90, fov.method_41753());
        t.run("Alice", "/fov Alice add 10");
        assertEquals(100, fov.method_41753());
        t.run("Alice", "/fov Alice subtract 55");
        assertEquals(45, fov.method_41753());
        t.run("Alice", "/fov Alice multiply 1.5");
        assertEquals(67, fov.method_41753(), "67.5 is cut to 67");
        t.run("Alice", "/fov Alice divide 2");
        assertEquals(33, fov.method_41753());
        out = t.run("Alice", "/fov @a divide 0");
        assertEquals("Alice < commands.fov.divisionbyzero", out.get(0));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("client Bob")), out.toString());
        assertEquals(33, fov.method_41753());
        fov.method_41748(70);
    }
}
