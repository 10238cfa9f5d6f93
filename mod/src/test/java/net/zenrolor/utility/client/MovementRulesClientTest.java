package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.StepData;

import org.junit.jupiter.api.Test;

class MovementRulesClientTest {
    private static final class_3610 WATER = class_3612.field_15910.method_15785();
    private static final class_3610 LAVA = class_3612.field_15908.method_15785();

    @Test
    void fluidWalkFlagsReachTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        UtilityClient.lavaWalk = false;
        List<String> out = t.run("Alice", "/fluidWalk @a water true");
        assertTrue(out.contains("client Bob: BooleanPayload[strId=water_walk, value=true]"), out.toString());
        assertTrue(UtilityClient.waterWalk);
        class_746 player = TestGame.client().field_1724;
        assertTrue(player.method_26319(WATER));
        assertFalse(player.method_26319(LAVA));
        t.run("Alice", "/fluidWalk Alice lava true");
        assertTrue(UtilityClient.lavaWalk && UtilityClient.waterWalk);
        t.run("Alice", "/fluidWalk @a water false");
        assertFalse(UtilityClient.waterWalk);
        assertTrue(UtilityClient.lavaWalk);
        assertFalse(player.method_26319(WATER));
        assertTrue(player.method_26319(LAVA));
        out = t.run("Alice", "/fluidWalk @a lava maybe");
        assertEquals("Alice < Invalid bool, expected true or false but found 'maybe'", out.get(0));
        assertTrue(UtilityClient.lavaWalk);
        t.run("Alice", "/fluidWalk Alice lava false");
    }

    @Test
    void jumpRulesReachTheClientAndDoubleJumpsReset() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        List<String> out = t.run("Alice", "/jump player @a jumpsAmount 2");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: JumpDataPayload")), out.toString());
        assertEquals(2, UtilityClient.jumpData.jumpsAmount());
        t.run("Alice", "/jump player Alice doubleJumps pressureSensitive 0.5 2");
        JumpData.Phase second = UtilityClient.jumpData.getSuitedPhase(1);
        assertTrue(second.PSJ());
        assertFalse(UtilityClient.jumpData.getSuitedPhase(0).PSJ());
        // 0.5 up/tick coasts about 1.21 blocks, so 2 ticks of push reach the 2-block height
        assertEquals(2, second.getJumpsTicks());
        assertEquals(2, UtilityClient.jumpData.jumpsAmount());

        out = t.run("Alice", "/jump player Alice jumpsAmount 0");
        assertEquals("Alice < Integer must not be less than 1, found 0", out.get(0));
        assertEquals(2, UtilityClient.jumpData.jumpsAmount());
        t.run("Alice", "/jump world jumpsAmount 5");
        assertEquals(2, UtilityClient.jumpData.jumpsAmount(), "own rules outrank the world's");
        t.run("Alice", "/jump player Alice reset");
        assertEquals(5, UtilityClient.jumpData.jumpsAmount());

        Field jumpsUsed = class_746.class.getField("jumpsAmount");
        jumpsUsed.setInt(TestGame.client().field_1724, 2);
        out = t.run("Alice", "/jump player @a resetDoubleJumps");
        assertTrue(out.contains("client Bob: EmptyPayload[strId=reset_doublejumps]"), out.toString());
        assertEquals(0, jumpsUsed.getInt(TestGame.client().field_1724));
        t.run("Alice", "/jump world reset");
    }

    @Test
    void stepRulesReachTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        List<String> out = t.run("Alice", "/step player @a up 1.5");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: StepDataPayload")), out.toString());
        assertEquals(new StepData(1.5f, 0f), UtilityClient.stepData);
        assertEquals(1.5f, TestGame.client().field_1724.method_49476());
        t.run("Alice", "/step player Alice down 2");
        assertEquals(new StepData(1.5f, 2f), UtilityClient.stepData);
        t.run("Alice", "/step world up 3");
        assertEquals(new StepData(1.5f, 2f), UtilityClient.stepData);
        t.run("Alice", "/step player Alice reset");
        assertEquals(new StepData(3f, 0f), UtilityClient.stepData);
        assertEquals(3f, TestGame.client().field_1724.method_49476());
        out = t.run("Alice", "/step player Alice up -1");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));
        assertEquals(new StepData(3f, 0f), UtilityClient.stepData);
        t.run("Alice", "/step world reset");
    }
}
