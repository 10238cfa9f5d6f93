package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_241;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.MovementType;

import org.junit.jupiter.api.Test;

class MovementTypeClientTest {
    @Test
    void rpgAndTileMovementWithTheRotationSyncedBothWays() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_746 player = TestGame.client().field_1724;
        player.method_36456(30);
        player.method_36457(10);
        UtilityClient.movementType = MovementType.DEFAULT;

        List<String> out = t.run("Alice", "/movement player @a rpg 0.5");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: MovementTypePayload")), out.toString());
        assertTrue(UtilityClient.movementType.isRpg());
        assertEquals(0.5f, UtilityClient.movementType.getValue());
        assertEquals(new class_241(10, 30), UtilityClient.playerRot, "seeded from the player's look");
        assertEquals(new class_241(10, 30), DataManager.getPlayerState(t.player("Alice")).rpgRotation, "echoed to the server");

        t.run("Alice", "/movement player Bob default");
        out = t.run("Bob", "/movement player @a rpg rotate 90 20 true");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("client Bob")), "Bob is not in rpg movement");
        assertEquals(new class_241(20, 90), UtilityClient.playerRot);
        assertEquals(new class_241(10, 30), UtilityClient.lastPlayerRot, "smooth keeps the old rotation to ease from");
        assertEquals(new class_241(20, 90), DataManager.getPlayerState(t.player("Alice")).rpgRotation);
        t.run("Bob", "/movement player Alice rpg rotate 0 0");
        assertEquals(UtilityClient.playerRot, UtilityClient.lastPlayerRot);

        t.run("Alice", "/movement player Alice tile 4");
        assertTrue(UtilityClient.movementType.isTile());
        assertFalse(UtilityClient.movementType.isRpg());
        assertEquals(4f, UtilityClient.movementType.getValue());
        assertEquals(class_241.field_1340, UtilityClient.playerRot);
        out = t.run("Alice", "/movement player Alice tile -1");
        assertEquals("Alice < Integer must not be less than 0, found -1", out.get(0));
        assertEquals(4f, UtilityClient.movementType.getValue());
        t.run("Alice", "/movement player Alice reset");
        assertFalse(UtilityClient.movementType.isTile());
    }
}
