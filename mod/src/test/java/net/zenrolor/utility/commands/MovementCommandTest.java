package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

import org.junit.jupiter.api.Test;

class MovementCommandTest {
    @Test
    void movementTypesReachTheClientsAimTheRpgCameraAndAreSaved() {
        TestGame t = TestGame.start("Alice", "Bob");
        DataManager state = DataManager.getServerState(t.game.server);

        List<String> out = t.run("Alice", "/movement player @a rpg 2");
        for (String name : List.of("Alice", "Bob")) {
            assertTrue(state.playerState(t.player(name)).movementType.isRpg());
            assertEquals(2f, state.playerState(t.player(name)).movementType.getValue());
        }
        assertTrue(UtilityClient.movementType.isRpg());
        assertEquals(2f, UtilityClient.movementType.getValue());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: MovementTypePayload")), out.toString());

        t.run("Alice", "/movement world allForward");
        out = t.run("Alice", "/movement player Bob reset");
        assertNull(state.playerState(t.player("Bob")).movementType);
        assertTrue(state.movementType.isAllForward());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: MovementTypePayload")), out.toString());
        assertTrue(UtilityClient.movementType.isRpg());

        out = t.run("Alice", "/movement player @a tile -1");
        assertEquals("Alice < Integer must not be less than 0, found -1", out.get(0));

        t.game.stop();
        TestGame restarted = TestGame.startIn(t.world, "Alice", "Bob");
        DataManager reloaded = DataManager.getServerState(restarted.game.server);
        assertTrue(reloaded.movementType.isAllForward());
        assertEquals(2f, reloaded.players.get(t.player("Alice").method_5667()).movementType.getValue());
        assertNull(reloaded.players.get(t.player("Bob").method_5667()).movementType);

        // only targets under rpg movement (Alice) are aimed; Bob follows the world's allForward
        out = restarted.run("Alice", "/movement player @a rpg rotate 90 10 true");
        assertEquals(List.of(), out);
        assertEquals(10f, UtilityClient.playerRot.field_1343);
        assertEquals(90f, UtilityClient.playerRot.field_1342);
        // the client echoes its rotation back to the server
        PlayerData alice = reloaded.playerState(restarted.player("Alice"));
        assertEquals(90f, alice.rpgRotation.field_1342);
        // relative parts resolve against the stored rpg rotation
        restarted.run("Alice", "/movement player Alice rpg rotate ~-30 ~5");
        assertEquals(15f, UtilityClient.playerRot.field_1343);
        assertEquals(60f, alice.rpgRotation.field_1342);
    }
}
