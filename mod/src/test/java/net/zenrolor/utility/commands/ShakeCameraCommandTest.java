package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class ShakeCameraCommandTest {
    @Test
    void shakeCameraStartsAShakeOnTheTargetsClients() {
        TestGame t = TestGame.start("Alice", "Bob");
        long now = TestGame.client().field_1687.method_8510();
        assertEquals(List.of("Alice < commands.shakecamera.success [2]", "client Bob: FloatIntPayload[strId=shake_camera, valueF=2.5, valueI=40]"),
                t.run("Alice", "/shakeCamera @a 2.5 40"));
        assertEquals(now + 40, UtilityClient.NextShakeEnd);
        assertEquals(2.5f, UtilityClient.ShakeStrength);

        assertEquals("Alice < Float must not be less than 0.0, found -1.0", t.run("Alice", "/shakeCamera @a -1 40").get(0));
        assertEquals(2.5f, UtilityClient.ShakeStrength);
    }
}
