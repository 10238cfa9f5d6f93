package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class NoCollisionClientTest {
    private static class_1297 onClient(class_1297 entity, UUID id) {
        entity.method_5826(id);
        TestGame.client().field_1687.method_8649(entity);
        return entity;
    }

    @Test
    void theClientLetsEntitiesPassThroughThoseTheyIgnore() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_638 world = TestGame.client().field_1687;
        class_1297 bob = onClient(new class_742(world, t.player("Bob").method_7334()) { }, t.player("Bob").method_5667());
        class_1297 shot = onClient(class_1299.field_6115.method_5883(world), new UUID(0, 42));
        class_1297 fox = onClient(class_1299.field_17943.method_5883(world), new UUID(0, 43));
        class_1297 wild = onClient(class_1299.field_6115.method_5883(world), new UUID(0, 44));

        t.run("Alice", "/shoot minecraft:sheep {UUID:[I;0,0,0,42]} 0.0 70 0.0 0 0 1 false false Bob");
        assertFalse(shot.method_30949(bob));
        assertFalse(bob.method_30949(shot), "either side may opt out");
        assertTrue(shot.method_30949(fox));

        List<String> out = t.run("Alice", "/shoot minecraft:sheep {UUID:[I;0,0,0,44]} 0.0 70 0.0 0 0 1 false false ALL");
        assertTrue(out.get(0).startsWith("client Bob: "), out.toString());
        assertFalse(wild.method_30949(fox));
        assertFalse(fox.method_30949(wild));
        assertTrue(fox.method_30949(bob));
        t.tick(1);
        assertFalse(shot.method_30949(bob), "kept in step every tick");
    }
}
