package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.JumpData;

import org.junit.jupiter.api.Test;

class JumpCommandTest {
    @Test
    void jumpRulesReachTheClientsResetDoubleJumpsAndAreSaved() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        DataManager state = DataManager.getServerState(t.game.server);

        t.run("Alice", "/jump player @a singlePress 2");
        t.run("Alice", "/jump player @a doubleJumps pressureSensitive 0.5 1.5");
        List<String> out = t.run("Alice", "/jump player @a jumpsAmount 3");
        JumpData expected = new JumpData(3, JumpData.Phase.PowerPhase(2), JumpData.Phase.PSJphase(0.5f, 1.5f), 1, 1);
        assertEquals(expected, state.playerState(t.player("Alice")).jumpData);
        assertEquals(expected, state.playerState(t.player("Bob")).jumpData);
        assertEquals(expected, UtilityClient.jumpData);
        assertEquals(List.of("client Bob: JumpDataPayload[jumpData=" + expected + "]"), out);

        out = t.run("Alice", "/jump world walkingInertia 0.5");
        assertEquals(JumpData.DEFAULT.withWalkingInertiaFactor(0.5f), state.jumpData);
        assertEquals(List.of(), out);
        out = t.run("Alice", "/jump player Bob reset");
        assertNull(state.playerState(t.player("Bob")).jumpData);
        assertEquals(List.of("client Bob: JumpDataPayload[jumpData=" + state.jumpData + "]"), out);

        out = t.run("Alice", "/jump player @a singlePress 1001");
        assertEquals("Alice < Float must not be more than 1000.0, found 1001.0", out.get(0));

        t.game.stop();
        TestGame restarted = TestGame.startIn(t.world, "Alice", "Bob");
        DataManager reloaded = DataManager.getServerState(restarted.game.server);
        assertEquals(expected, reloaded.players.get(t.player("Alice").method_5667()).jumpData);
        assertEquals(state.jumpData, reloaded.jumpData);

        // jumps made in the air so far, a field the client player mixin adds
        Field jumps = class_746.class.getField("jumpsAmount");
        jumps.setInt(TestGame.client().field_1724, 2);
        out = restarted.run("Alice", "/jump player @a resetDoubleJumps");
        assertEquals(0, jumps.getInt(TestGame.client().field_1724));
        assertTrue(out.contains("Alice < commands.resetDoubleJump.success"), out.toString());
        assertTrue(out.contains("client Bob: EmptyPayload[strId=reset_doublejumps]"), out.toString());
    }
}
