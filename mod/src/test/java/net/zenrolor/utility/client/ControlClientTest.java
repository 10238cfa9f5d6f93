package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_315;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.MovementType;

import org.junit.jupiter.api.Test;

class ControlClientTest {
    @Test
    void inputsAreForcedBlockedAndTimedOnTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_315 keys = TestGame.client().field_1690;
        UtilityClient.movementType = MovementType.DEFAULT;
        UtilityClient.punchTimer = 0;
        List<String> out = t.run("Alice", "/control player @a force forward true");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: InputDataPayload")), out.toString());
        assertEquals(1, UtilityClient.inputData.forwardState());
        t.run("Alice", "/control player Alice toggle direction left false");
        assertEquals(-1, UtilityClient.inputData.leftState());
        t.run("Alice", "/control player Alice toggle action jumping false");
        assertFalse(AnimationFlags.canJump(UtilityClient.inputData.animationFlags()));
        out = t.run("Alice", "/control player @a sprint 20");
        assertTrue(out.contains("client Bob: IntPayload[strId=control_sprint, value=20]"), out.toString());
        assertEquals(20, UtilityClient.sprintTimer);
        t.run("Alice", "/control player Alice sneak");
        assertEquals(-1, UtilityClient.sneakTimer, "no time means until told otherwise");
        out = t.run("Alice", "/control player Alice punch -5");
        assertEquals("Alice < argument.time.tick_count_too_low [0, -5]", out.get(0));
        assertEquals(0, UtilityClient.punchTimer);

        keys.field_1913.method_23481(true);
        keys.field_1903.method_23481(true);
        assertTrue(keys.field_1894.method_1434(), "forward is forced on");
        assertFalse(keys.field_1913.method_1434(), "left is blocked");
        assertFalse(keys.field_1903.method_1434(), "jumping is not allowed");
        assertTrue(keys.field_1867.method_1434(), "sprint runs on its timer");

        t.run("Alice", "/control player Alice reset");
        t.run("Alice", "/control player Alice rebind left forward");
        assertTrue(keys.field_1894.method_1434(), "left now walks forward");
        assertFalse(keys.field_1913.method_1434());
        t.run("Alice", "/control player Alice rebind reset");
        keys.field_1913.method_23481(false);
        keys.field_1903.method_23481(false);
        UtilityClient.sprintTimer = 0;
        UtilityClient.sneakTimer = 0;
    }
}
