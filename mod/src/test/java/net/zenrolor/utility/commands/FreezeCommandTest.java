package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.DataManager;

import org.junit.jupiter.api.Test;

class FreezeCommandTest {
    @Test
    void frozenPlayersCannotMoveAndUnfreezingGivesEverythingBack() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 bob = t.player("Bob");
        t.run("Alice", "/control player Alice toggle direction left false");
        bob.method_18799(new class_243(0, 1, 0));

        List<String> out = t.run("Alice", "/freeze @a true");
        assertEquals("Alice < Froze 2 player(s).", out.get(0));
        assertFalse(AnimationFlags.canWalk(UtilityClient.inputData.animationFlags()));
        assertTrue(out.contains("client Bob: Vec3dPayload[strId=velocity_change, value=(0.0, 0.0, 0.0)]"));
        assertTrue(bob.method_5740());
        assertEquals(class_243.field_1353, bob.method_18798());
        assertTrue(DataManager.getPlayerState(bob).cameraData.axisXlocked());

        out = t.run("Alice", "/freeze @a false");
        assertEquals("Alice < Unfroze 2 player(s).", out.get(0));
        assertTrue(AnimationFlags.canWalk(UtilityClient.inputData.animationFlags()));
        assertEquals(0, UtilityClient.inputData.forwardState());
        assertFalse(bob.method_5740());
        assertEquals(new class_243(0, 1, 0), bob.method_18798());
        assertNull(DataManager.getPlayerState(bob).inputData);
        assertNull(DataManager.getPlayerState(bob).cameraData);
        // unfreezing a player who is not frozen leaves the player on the world's input data
        t.run("Alice", "/freeze Bob false");
        assertNull(DataManager.getPlayerState(bob).inputData);

        assertEquals("Alice < Invalid bool, expected true or false but found 'maybe'", t.run("Alice", "/freeze @a maybe").get(0));
    }
}
