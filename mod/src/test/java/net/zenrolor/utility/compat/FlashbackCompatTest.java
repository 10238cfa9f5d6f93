package net.zenrolor.utility.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.moulberry.flashback.Flashback;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class FlashbackCompatTest {
    private final class_4184 camera = new class_4184();

    private class_243 frame() {
        class_746 player = TestGame.client().field_1724;
        camera.method_19321(player.method_37908(), player, false, false, 0);
        return camera.method_19326();
    }

    @Test
    void theScriptedCameraStandsAsideDuringAFlashbackReplay() {
        TestGame t = TestGame.start("Alice");
        TestGame.client().field_1724.method_33574(new class_243(0, 65, 0));
        UtilityClient.ShakeStrength = 0;
        t.run("Alice", "/camera player Alice interpolation 0");
        t.run("Alice", "/camera player Alice position 10 75 0 false");
        Flashback.setInReplay(true);
        try {
            if (!CompatLoader.isFlashbackInstalled())
                assertEquals(new class_243(10, 75, 0), frame(), "without Flashback the replay flag means nothing");
            FabricLoaderImpl.setModPresent("flashback", true);
            CompatLoader.init();
            assertTrue(CompatLoader.isFlashbackInstalled());
            assertEquals(new class_243(0, 65, 0), frame());
            Flashback.setInReplay(false);
            assertEquals(new class_243(10, 75, 0), frame());
        } finally {
            Flashback.setInReplay(false);
            FabricLoaderImpl.setModPresent("flashback", false);
            t.run("Alice", "/camera player Alice reset all");
        }
    }
}
