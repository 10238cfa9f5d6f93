package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.data.DataManager;

import org.junit.jupiter.api.Test;

class PlayerCommandTest {
    @Test
    void flightIsGrantedAndEntityXrayIsStoredSyncedAndSaved() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        UUID bobId = bob.method_5667(), all = new UUID(0, 1);

        assertEquals(List.of(), t.run("Alice", "/player fly @a on"));
        assertTrue(alice.method_31549().field_7478);
        assertTrue(bob.method_31549().field_7478);
        bob.method_31549().field_7479 = true;
        t.run("Alice", "/player fly Bob toggle");
        assertFalse(bob.method_31549().field_7478);
        assertFalse(bob.method_31549().field_7479);
        assertTrue(alice.method_31549().field_7478);

        List<String> out = t.run("Alice", "/player entityXRay world Bob false");
        assertEquals(List.of("client Bob: NbtCompoundPayload[strId=syncEntityXray, value={" + bobId + ":1}]",
                "client Bob: NbtCompoundPayload[strId=syncEntityPlayerXray, value={}]"), out);
        assertFalse(Utility.entityXrayClient.isXray(bobId));

        t.run("Alice", "/player entityXRay player Alice * true");
        t.run("Alice", "/player entityXRay player @a Bob false");
        t.run("Alice", "/player entityXRay player Bob Bob reset");
        DataManager state = DataManager.getServerState(t.game.server);
        assertFalse(state.playerState(alice).entityXRay.isXray(bobId));
        assertTrue(state.playerState(bob).entityXRay.isXrayUnset(bobId));
        assertFalse(Utility.entityXrayPlayerClient.isXray(bobId));
        assertFalse(Utility.entityXrayPlayerClient.isXrayUnset(all));

        out = t.run("Alice", "/player entityXRay world Bob reset");
        assertEquals("Alice < Invalid bool, expected true or false but found 'reset'", out.get(0));

        t.game.stop();
        DataManager reloaded = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server);
        assertFalse(reloaded.playerCommandData.entityXRay.isXray(bobId));
        assertFalse(reloaded.players.get(alice.method_5667()).entityXRay.isXray(bobId));
        assertFalse(Utility.entityXrayClient.isXray(bobId));
    }
}
