package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.StepData;

import org.junit.jupiter.api.Test;

class StepCommandTest {
    @Test
    void stepHeightsReachTheClientsFollowTheWorldAfterAResetAndAreSaved() {
        TestGame t = TestGame.start("Alice", "Bob");
        DataManager state = DataManager.getServerState(t.game.server);

        List<String> out = t.run("Alice", "/step player @a up 1.5");
        assertEquals(new StepData(1.5f, 0f), state.playerState(t.player("Alice")).stepData);
        assertEquals(new StepData(1.5f, 0f), state.playerState(t.player("Bob")).stepData);
        assertEquals(new StepData(1.5f, 0f), UtilityClient.stepData);
        assertEquals(List.of("client Bob: StepDataPayload[stepData=StepData[stepUp=1.5, stepDown=0.0]]"), out);

        out = t.run("Alice", "/step world down 2");
        assertEquals(new StepData(0.6f, 2f), state.stepData);
        assertEquals(List.of(), out);
        assertEquals(new StepData(1.5f, 0f), UtilityClient.stepData);

        out = t.run("Alice", "/step player Bob reset");
        assertNull(state.playerState(t.player("Bob")).stepData);
        assertEquals(List.of("client Bob: StepDataPayload[stepData=StepData[stepUp=0.6, stepDown=2.0]]"), out);

        out = t.run("Alice", "/step player @a down -1");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));
        assertEquals(new StepData(1.5f, 0f), UtilityClient.stepData);

        t.game.stop();
        DataManager reloaded = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server);
        assertEquals(new StepData(0.6f, 2f), reloaded.stepData);
        assertEquals(new StepData(1.5f, 0f), reloaded.players.get(t.player("Alice").method_5667()).stepData);
        assertNull(reloaded.players.get(t.player("Bob").method_5667()).stepData);
    }
}
