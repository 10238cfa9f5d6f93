package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.FallDamageMode;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.GameLimits;
import net.zenrolor.utility.data.PlayerData;

import org.junit.jupiter.api.Test;

class GamelimitCommandTest {
    private static final class_2960 NETHER = class_2960.method_60654("minecraft:the_nether");
    private static final class_2960 END = class_2960.method_60654("minecraft:the_end");
    private static final class_2960 DIAMOND = class_2960.method_60654("minecraft:diamond");
    private static final class_2960 STICK = class_2960.method_60654("minecraft:stick");
    private static final class_2960 STRIDER = class_2960.method_60654("minecraft:strider");

    @Test
    void eachFamilyOfLimitsIsStoredSyncedAndSaved() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        DataManager state = DataManager.getServerState(t.game.server);
        GameLimits limits = state.gameLimits;

        assertEquals(List.of(), t.run("Alice", "/gamelimit dimension world minecraft:the_nether false"));
        t.run("Alice", "/gamelimit dimension player @a minecraft:the_end false");
        t.run("Alice", "/gamelimit dimension player Bob minecraft:the_end reset");
        assertFalse(limits.dimensionLimit.isDimensionEnabled(NETHER));
        assertTrue(limits.nonPlayersDimensionLimit.isDimensionEnabled(NETHER));
        assertFalse(state.playerState(alice).dimensionLimit.isDimensionEnabled(END));
        assertTrue(state.playerState(bob).dimensionLimit.isDimensionUnset(END));

        t.run("Alice", "/gamelimit canMobSpawn edit minecraft:sheep false");
        assertFalse(limits.mobSpawnLimit.canMobSpawn(class_1299.field_6115));
        assertTrue(limits.mobSpawnLimit.canMobSpawn(class_1299.field_17943));
        t.run("Alice", "/gamelimit canMobSpawn enableAll");
        assertTrue(limits.mobSpawnLimit.canMobSpawn(class_1299.field_6115));

        List<String> out = t.run("Alice", "/gamelimit flight world survival true");
        assertTrue(alice.method_31549().field_7478);
        assertTrue(bob.method_31549().field_7478);
        assertEquals(List.of("client Bob: BooleanPayload[strId=is_bedrock_flight, value=false]"), out);
        t.run("Alice", "/gamelimit flight player Bob survival false");
        t.run("Alice", "/gamelimit flight player Alice bedrock true");
        assertFalse(bob.method_31549().field_7478);
        assertTrue(alice.method_31549().field_7478);
        assertTrue(UtilityClient.bedrockFlying);
        assertTrue(limits.flightLimit.canFly(class_1934.field_9215));

        out = t.run("Alice", "/gamelimit action world canConsume minecraft:diamond false");
        assertEquals(2, out.size());
        assertTrue(out.get(0).startsWith("client Bob: NbtCompoundPayload[strId=syncActionLimit"), out.get(0));
        assertFalse(Utility.actionLimitClient.isConsumeable(DIAMOND));
        t.run("Alice", "/gamelimit action player Alice canUse minecraft:stick false");
        assertFalse(Utility.actionLimitPlayerClient.isUseable(STICK));
        assertTrue(state.playerState(bob).actionLimit.isUseUnset(STICK));

        t.run("Alice", "/gamelimit fallDamage world false");
        t.run("Alice", "/gamelimit fallDamage player Bob true");
        assertEquals(FallDamageMode.FALSE, limits.fallDamageLimit.getWorldMode());
        assertEquals(FallDamageMode.TRUE, state.playerState(bob).fallDamageLimit.getMode(bob));
        assertEquals(FallDamageMode.RESET, state.playerState(alice).fallDamageLimit.getMode(alice));
        out = t.run("Alice", "/gamelimit fallDamage world reset");
        assertEquals("Alice < Expected literal reset not allowed here", out.get(0));

        t.run("Alice", "/gamelimit canRide world minecraft:strider false");
        t.run("Alice", "/gamelimit canRide player Alice minecraft:strider true");
        assertFalse(limits.rideLimit.canRide(bob.method_5667(), STRIDER));
        assertTrue(state.playerState(alice).rideLimit.canRide(alice.method_5667(), STRIDER));

        t.game.stop();
        DataManager reloaded = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server);
        PlayerData aliceData = reloaded.players.get(alice.method_5667()), bobData = reloaded.players.get(bob.method_5667());
        assertFalse(reloaded.gameLimits.dimensionLimit.isDimensionEnabled(NETHER));
        assertFalse(aliceData.dimensionLimit.isDimensionEnabled(END));
        assertFalse(bobData.flightLimit.canFly(class_1934.field_9215));
        assertTrue(aliceData.flightLimit.canDoBedrockFlight());
        assertFalse(reloaded.gameLimits.actionLimit.isConsumeable(DIAMOND));
        assertFalse(aliceData.actionLimit.isUseable(STICK));
        assertEquals(FallDamageMode.FALSE, reloaded.gameLimits.fallDamageLimit.getWorldMode());
        assertEquals(FallDamageMode.TRUE, bobData.fallDamageLimit.getMode(bob));
        assertFalse(reloaded.gameLimits.rideLimit.canRide(bob.method_5667(), STRIDER));
        assertTrue(aliceData.rideLimit.canRide(alice.method_5667(), STRIDER));
        assertFalse(aliceData.rideLimit.isPlayerRideUnset(alice.method_5667(), STRIDER));
    }
}
