package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1472;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

import org.junit.jupiter.api.Test;

class FluidWalkCommandTest {
    @Test
    void playersAndMobsWalkOnWaterOrLavaAndPlayersKeepIt() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1472 sheep = t.spawn(class_1299.field_6115);
        class_3222 bob = t.player("Bob");
        class_3610 water = class_3612.field_15910.method_15785();
        class_3610 lava = class_3612.field_15908.method_15785();

        List<String> out = t.run("Alice", "/fluidWalk @e water true");
        assertEquals(List.of("client Bob: BooleanPayload[strId=water_walk, value=true]"), out);
        assertTrue(UtilityClient.waterWalk);
        assertTrue(DataManager.getPlayerState(bob).waterWalk);
        assertTrue(bob.method_26319(water));
        assertTrue(sheep.method_26319(water));
        assertFalse(sheep.method_26319(lava));

        t.run("Alice", "/fluidWalk Alice lava true");
        t.run("Alice", "/fluidWalk @e[type=sheep] lava true");
        out = t.run("Alice", "/fluidWalk Bob water false");
        assertEquals(List.of("client Bob: BooleanPayload[strId=water_walk, value=false]"), out);
        assertTrue(UtilityClient.lavaWalk && UtilityClient.waterWalk);
        assertTrue(t.player("Alice").method_26319(lava));
        assertFalse(bob.method_26319(water));
        assertTrue(sheep.method_26319(lava));

        out = t.run("Alice", "/fluidWalk @e[type=pig] water true");
        assertEquals("Alice < argument.entity.notfound.entity", out.get(0));

        t.game.stop();
        DataManager reloaded = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server);
        PlayerData alice = reloaded.players.get(t.player("Alice").method_5667());
        assertTrue(alice.waterWalk && alice.lavaWalk);
        assertFalse(reloaded.players.get(bob.method_5667()).waterWalk);
    }
}
