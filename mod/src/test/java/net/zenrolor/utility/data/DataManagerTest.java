package net.zenrolor.utility.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.commands.argument.FallDamageMode;

import org.junit.jupiter.api.Test;

class DataManagerTest {
    @Test
    void worldAndPlayerDataAreSavedInUtilityDatAndReloaded() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/gamelimit action world canUse minecraft:stick false");
        t.run("Alice", "/gamelimit flight player @a creative false");
        t.run("Alice", "/gamelimit fallDamage player Alice false");
        t.run("Alice", "/gamelimit canRide player Bob minecraft:pig false");
        assertEquals(2, t.run("Alice", "/gamelimit fallDamage player Alice sometimes").size());
        t.game.stop();
        assertTrue(Files.exists(t.world.resolve("data/utility.dat")));

        TestGame again = TestGame.startIn(t.world, "Alice", "Bob");
        DataManager data = DataManager.getServerState(again.game.server);
        assertFalse(data.gameLimits.actionLimit.isUseable(class_2960.method_60654("minecraft:stick")));
        assertTrue(data.gameLimits.actionLimit.isUseUnset(class_2960.method_60654("minecraft:diamond")));
        for (String name : new String[] {"Alice", "Bob"})
            assertFalse(data.playerState(again.player(name)).flightLimit.canFly(class_1934.field_9220));
        assertEquals(FallDamageMode.FALSE, data.playerState(again.player("Alice")).fallDamageLimit.getMode(again.player("Alice")));
        assertEquals(FallDamageMode.RESET, data.playerState(again.player("Bob")).fallDamageLimit.getMode(again.player("Bob")));
        assertFalse(data.playerState(again.player("Bob")).rideLimit.canRide(again.player("Bob").method_5667(), class_2960.method_60654("minecraft:pig")));
        assertTrue(data.playerState(again.player("Alice")).rideLimit.canRide(again.player("Alice").method_5667(), class_2960.method_60654("minecraft:pig")));
    }
}
