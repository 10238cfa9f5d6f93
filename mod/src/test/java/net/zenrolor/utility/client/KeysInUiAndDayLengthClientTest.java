package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.junit.jupiter.api.Test;

class KeysInUiAndDayLengthClientTest {
    @Test
    void joiningPlayersLearnWhetherKeysAreSentWhileAScreenIsOpen() {
        TestGame t = TestGame.start();
        t.game.server.method_3767().method_20746(UtilityGamerules.SEND_KEYS_IN_UI_GAMERULE).method_20758(true, t.game.server);
        UtilityClient.sendKeysInUi = false;
        t.game.join("Alice");
        t.game.join("Bob");
        assertTrue(UtilityClient.sendKeysInUi);
        assertTrue(t.game.drainOutput().contains("client Bob: BooleanPayload[strId=send_keys_in_ui, value=true]"));
        // what /gamerule sendKeysInUi false sends to every player
        ServerPlayNetworking.send(t.player("Alice"), new Payloads.BooleanPayload("send_keys_in_ui", false));
        assertFalse(UtilityClient.sendKeysInUi);
    }

    @Test
    void theClientWorldTakesTheDayLength() {
        TestGame t = TestGame.start("Alice");
        // what /gamerule dayLength 48000 sends to every player
        ServerPlayNetworking.send(t.player("Alice"), new Payloads.IntPayload("day_length", 48000));
        assertEquals(48000, TestGame.client().field_1687.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE));
        assertEquals(24000, t.game.server.method_3767().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE));
    }
}
