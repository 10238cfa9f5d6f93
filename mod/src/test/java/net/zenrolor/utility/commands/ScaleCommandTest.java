package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_241;
import net.minecraft.class_243;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerScaleData;

import org.junit.jupiter.api.Test;

class ScaleCommandTest {
    @Test
    void scalesReachEveryClientResizeTheHitboxAndAreSaved() {
        TestGame t = TestGame.start("Alice", "Bob");
        UUID alice = t.player("Alice").method_5667();
        UUID bob = t.player("Bob").method_5667();

        List<String> out = t.run("Alice", "/scalePlayer @a playerModel 2 1 0.5");
        PlayerScaleData model = PlayerScaleData.DEFAULT.withModelScale(new class_243(2, 1, 0.5));
        assertEquals(model.toString(), DataManager.getPlayerState(t.player("Alice")).scaleData.toString());
        assertEquals(model.toString(), UtilityClient.PLAYER_SCALES.get(bob).toString());
        assertTrue(out.contains("client Bob: ScaleDataPayload[playerUuid=" + alice + ", scaleData=" + model + "]"), out.toString());
        assertTrue(out.contains("client Bob: ScaleDataPayload[playerUuid=" + bob + ", scaleData=" + model + "]"), out.toString());

        t.run("Alice", "/scalePlayer Bob hitbox 2 0.5");
        t.run("Alice", "/scalePlayer Bob eyeHeight 0.5");
        PlayerScaleData scaled = model.withHitboxScale(new class_241(2, 0.5f)).withEyeHeight(0.5f);
        assertEquals(scaled.toString(), DataManager.getPlayerState(t.player("Bob")).scaleData.toString());
        assertEquals(scaled.toString(), UtilityClient.PLAYER_SCALES.get(bob).toString());

        out = t.run("Alice", "/scalePlayer @a hitbox -1 1");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));

        t.game.stop();
        UtilityClient.PLAYER_SCALES.clear();
        TestGame restarted = TestGame.startIn(t.world, "Alice", "Bob");
        assertEquals(scaled.toString(), UtilityClient.PLAYER_SCALES.get(bob).toString());
        assertEquals(model.toString(), UtilityClient.PLAYER_SCALES.get(alice).toString());

        // the server hitbox follows the stored scale
        assertEquals(1.2f, restarted.player("Bob").method_17681(), 1e-5f);
        assertEquals(0.6f, restarted.player("Alice").method_17681(), 1e-5f);
        restarted.run("Alice", "/scalePlayer Bob reset");
        assertEquals(PlayerScaleData.DEFAULT.toString(), UtilityClient.PLAYER_SCALES.get(bob).toString());
        assertEquals(0.6f, restarted.player("Bob").method_17681(), 1e-5f);
    }
}
