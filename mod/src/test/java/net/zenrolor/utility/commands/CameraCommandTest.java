package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

import org.junit.jupiter.api.Test;

class CameraCommandTest {
    @Test
    void cameraSettingsFollowTheWorldUnlessAPlayerHasHisOwn() {
        TestGame t = TestGame.start("Alice", "Bob");
        DataManager data = DataManager.getServerState(t.game.server);
        PlayerData bob = data.playerState(t.player("Bob"));
        List<String> out = t.run("Alice", "/camera player Bob showHand false");
        assertEquals("Alice < commands.camera.showhand.player", out.get(0));
        assertTrue(out.get(1).startsWith("client Bob: CameraDataPayload[data=CameraData[cameraClip=true, showHand=false,"));
        assertFalse(bob.cameraData.showHand());

        assertEquals(List.of("Alice < commands.camera.roll.world"), t.run("Alice", "/camera world roll 20"));
        assertEquals(20f, data.cameraData.zAngle());
        assertEquals(20f, CameraDataHandler.cameraData.zAngle());

        // resetting the only changed setting drops Bob's own data: he follows the world again
        out = t.run("Alice", "/camera player Bob reset showHand");
        assertTrue(out.get(1).contains("showHand=true") && out.get(1).contains("zAngle=20.0"), out.get(1));
        assertNull(bob.cameraData);

        t.run("Alice", "/camera player @a position 1 2 3 false");
        assertEquals("(1.0, 2.0, 3.0)", CameraDataHandler.cameraData.cameraPos().toString());
        assertEquals("Alice < argument.time.tick_count_too_low [0, -1]", t.run("Alice", "/camera world interpolation -1").get(0));
        assertEquals(0, data.cameraData.interpolation());
        t.run("Alice", "/camera player @a reset all");
        t.run("Alice", "/camera world reset all");
        assertEquals(CameraData.VANILLA, CameraDataHandler.cameraData);
    }
}
