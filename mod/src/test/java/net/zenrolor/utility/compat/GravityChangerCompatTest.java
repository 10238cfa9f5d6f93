package net.zenrolor.utility.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import gravity_changer.api.GravityChangerAPI;
import gravity_changer.plating.GravityPlatingBlockEntity;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.game.GameStart;
import net.minecraft.class_2350;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.zenrolor.utility.GravityChangerCompatibilityManager;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class GravityChangerCompatTest {
    @Test
    void gravityRulesTheResetRequestAndTheCameraUnderChangedGravity() {
        GameStart.initializeMods(); // once per JVM: whichever test comes first, the hooks below run once
        FabricLoaderImpl.setModPresent("gravity_changer_mortimer", true);
        // what Utility.onInitialize finds and sets up when the mod is there at start-up
        Utility.gravityChangerInstalled = true;
        GravityChangerCompatibilityManager.init();
        try {
            TestGame t = TestGame.start("Alice", "Bob");
            CompatLoader.init();
            t.registerGamerule(GravityChangerCompatibilityManager.ALLOW_GRAVITY_CHANGE_GAMERULE, BoolArgumentType.bool());
            t.registerGamerule(GravityChangerCompatibilityManager.GRAVITY_TIMER_GAMERULE, IntegerArgumentType.integer(0));
            class_746 alice = TestGame.client().field_1724;

            List<String> out = t.run("Alice", "/gamerule allowGravityChange false");
            assertTrue(out.contains("client Bob: BooleanPayload[strId=gravity_change_on, value=false]"), out.toString());
            GravityChangerAPI.setBaseGravityDirection(alice, class_2350.field_11034);
            assertEquals(class_2350.field_11033, GravityChangerAPI.getGravityDirection(alice), "gravity changes are refused");
            t.run("Alice", "/gamerule allowGravityChange true");
            GravityChangerAPI.setBaseGravityDirection(alice, class_2350.field_11034);
            assertEquals(class_2350.field_11034, GravityChangerAPI.getGravityDirection(alice));

            out = t.run("Alice", "/gamerule gravityTimer 40");
            assertTrue(out.contains("client Bob: IntPayload[strId=gravity_timer, value=40]"), out.toString());
            assertEquals(40, GravityPlatingBlockEntity.resetTime);
            out = t.run("Alice", "/gamerule gravityTimer -5");
            assertTrue(out.get(0).startsWith("Alice < "), out.toString());
            assertEquals(40, GravityPlatingBlockEntity.resetTime);

            GravityChangerAPI.setBaseGravityDirection(t.player("Alice"), class_2350.field_11034);
            ClientPlayNetworking.send(new Payloads.EmptyPayload("reset_gravity"));
            assertEquals(class_2350.field_11033, GravityChangerAPI.getGravityDirection(t.player("Alice")));

            // once the 500 ms turn is over, the view is turned with gravity (east becomes down)
            for (int i = 0; i < 11; i++) alice.method_37908().tickTime();
            UtilityClient.ShakeStrength = 0;
            class_4184 camera = new class_4184();
            alice.method_36456(0);
            alice.method_36457(0);
            camera.method_19321(alice.method_37908(), alice, false, false, 0);
            Quaternionf expected = new Quaternionf().rotationTo(new Vector3f(1, 0, 0), new Vector3f(0, -1, 0)).conjugate()
                    .mul(new Quaternionf().rotationYXZ((float) Math.PI, 0, 0));
            assertTrue(expected.equals(camera.method_23767(), 1e-4f), camera.method_23767().toString());
        } finally {
            Utility.gravityChangerInstalled = false;
            FabricLoaderImpl.setModPresent("gravity_changer_mortimer", false);
        }
    }
}
