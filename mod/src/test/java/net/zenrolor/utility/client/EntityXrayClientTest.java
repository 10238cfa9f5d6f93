package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joml.Matrix4f;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_898;
import net.minecraft.class_9779;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.render.XrayVertexConsumerProvider;

import org.junit.jupiter.api.Test;

class EntityXrayClientTest {
    @Test
    void eachClientLearnsWhichEntitiesItSeesThroughWalls() {
        TestGame t = TestGame.start("Alice", "Bob");
        UUID alice = t.player("Alice").method_5667(), bob = t.player("Bob").method_5667(), all = new UUID(0, 1);

        t.run("Alice", "/player entityXRay world @a false");
        assertFalse(Utility.entityXrayClient.isXray(alice));
        assertFalse(Utility.entityXrayClient.isXray(bob));
        List<String> out = t.run("Alice", "/player entityXRay player Bob Alice true");
        assertTrue(out.contains("client Bob: NbtCompoundPayload[strId=syncEntityPlayerXray, value={" + alice + ":2}]"), out.toString());
        assertTrue(Utility.entityXrayPlayerClient.isXrayUnset(alice), "Alice's own list is untouched");

        t.run("Alice", "/player entityXRay player Alice * false");
        assertFalse(Utility.entityXrayPlayerClient.isXray(all));
        t.run("Alice", "/player entityXRay player Alice * reset");
        assertTrue(Utility.entityXrayPlayerClient.isXrayUnset(all));
        t.run("Alice", "/player entityXRay world * true");
        assertTrue(Utility.entityXrayClient.isXray(all));
        assertTrue(Utility.entityXrayClient.isXrayUnset(bob));

        out = t.run("Alice", "/player entityXRay world Nobody true");
        assertEquals("Alice < argument.entity.notfound.entity", out.get(0));
        t.run("Alice", "/player entityXRay world * true");

        // Alice's client draws Bob: with x-ray on through the x-ray vertex consumers, else through the world's
        class_638 world = TestGame.client().field_1687;
        class_742 bobModel = new class_742(world, t.player("Bob").method_7334()) { };
        bobModel.method_5826(bob);
        world.method_8649(TestGame.client().field_1724);
        world.method_8649(bobModel);
        List<class_4597> drawnWith = new ArrayList<>();
        class_4599 buffers = new class_4599();
        class_761 renderer = new class_761(TestGame.client(), new class_898() {
            @Override
            public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
                drawnWith.add(vertexConsumers);
            }
        }, buffers);
        class_4184 camera = new class_4184();
        camera.method_19321(world, TestGame.client().field_1724, false, false, 1);
        Runnable render = () -> renderer.method_22710(class_9779.field_51956, false, camera, null, null, new Matrix4f(), new Matrix4f());

        render.run();
        assertInstanceOf(XrayVertexConsumerProvider.class, drawnWith.get(0), "the world's \"all\" entry");
        assertEquals(1, drawnWith.size(), "the camera's own player is not drawn");
        t.run("Alice", "/player entityXRay player Alice Bob false");
        render.run();
        assertSame(buffers.method_23000(), drawnWith.get(1), "Alice's own entry over the world's");
        t.run("Alice", "/player entityXRay player Alice Bob reset");
        t.run("Alice", "/player entityXRay world Bob false");
        render.run();
        assertSame(buffers.method_23000(), drawnWith.get(2), "the world's entry for Bob over its \"all\" entry");
        t.run("Alice", "/player entityXRay player Alice * true");
        render.run();
        assertInstanceOf(XrayVertexConsumerProvider.class, drawnWith.get(3), "Alice's \"all\" entry over the world's");
    }
}
