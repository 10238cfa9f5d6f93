package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;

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
    }
}
