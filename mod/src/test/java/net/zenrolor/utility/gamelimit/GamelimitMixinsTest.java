package net.zenrolor.utility.gamelimit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_8111;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.mixin.CarvedPumpkinBlockMixin;
import net.zenrolor.utility.mixin.EntityStartRidingMixin;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class GamelimitMixinsTest {
    @Test
    void rideAndMobSpawnLimits() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        class_1297 fox = class_1299.field_17943.method_5883(world), sheep = class_1299.field_6115.method_5883(world);
        t.run("Alice", "/gamelimit canRide world minecraft:fox false");
        t.run("Alice", "/gamelimit canRide player Bob minecraft:fox true");
        assertEquals(false, TestGame.hook(EntityStartRidingMixin.class, null, "utility$shouldAllowRide", t.player("Alice"), fox));
        assertEquals(true, TestGame.hook(EntityStartRidingMixin.class, null, "utility$shouldAllowRide", t.player("Bob"), fox));
        assertEquals(true, TestGame.hook(EntityStartRidingMixin.class, null, "utility$shouldAllowRide", t.player("Alice"), sheep));
        assertEquals(List.of("Alice < argument.entity.notfound.player"), t.run("Alice", "/gamelimit canRide player Nobody minecraft:fox true"));

        t.run("Alice", "/gamelimit canMobSpawn edit minecraft:fox false");
        CallbackInfo foxSpawn = new CallbackInfo("spawnEntity", true), sheepSpawn = new CallbackInfo("spawnEntity", true);
        TestGame.hook(CarvedPumpkinBlockMixin.class, null, "spawnEntity", world, null, fox, new class_2338(0, 64, 0), foxSpawn);
        TestGame.hook(CarvedPumpkinBlockMixin.class, null, "spawnEntity", world, null, sheep, new class_2338(0, 64, 0), sheepSpawn);
        assertTrue(foxSpawn.isCancelled());
        assertFalse(sheepSpawn.isCancelled());
        t.run("Alice", "/gamelimit canMobSpawn enableAll");
        CallbackInfo again = new CallbackInfo("spawnEntity", true);
        TestGame.hook(CarvedPumpkinBlockMixin.class, null, "spawnEntity", world, null, fox, new class_2338(0, 64, 0), again);
        assertFalse(again.isCancelled());
    }

    // These two act inside the entity (woven mixins): damage and the portal teleport hook.
    @Test
    void fallDamageAndDimensionLimits() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        t.run("Alice", "/gamelimit fallDamage world false");
        t.run("Alice", "/gamelimit fallDamage player Bob true");
        class_1282 fall = new class_1282(class_8111.field_42345, null, null);
        float health = alice.method_6032();
        assertFalse(alice.method_5643(fall, 4f));
        assertEquals(health, alice.method_6032());
        assertTrue(bob.method_5643(fall, 4f));

        class_3218 nether = t.game.server.method_3847(class_1937.field_25180);
        t.run("Alice", "/gamelimit dimension player Alice minecraft:the_nether false");
        List<class_1297> travelled = new ArrayList<>();
        Operation<class_1297> teleport = args -> {
            travelled.add((class_1297) args[0]);
            return (class_1297) args[0];
        };
        class_5454 target = new class_5454(nether, class_243.field_1353, class_243.field_1353, 0f, 0f);
        assertSame(alice, TestGame.hook(class_1297.class, alice, "onTeleportToDimension", alice, target, teleport));
        TestGame.hook(class_1297.class, bob, "onTeleportToDimension", bob, target, teleport);
        assertEquals(List.of(bob), travelled);
    }
}
