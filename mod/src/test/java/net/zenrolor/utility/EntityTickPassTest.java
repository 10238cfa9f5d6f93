package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;

import org.junit.jupiter.api.Test;

// The end-of-tick pass over every entity (Utility), on entities made by /shoot.
class EntityTickPassTest {
    static List<class_1297> tnt(class_3218 world) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : world.method_27909()) if (e.method_5864() == class_1299.field_6063 && !e.method_31481()) found.add(e);
        return found;
    }

    @Test
    void constantVelocityTetheredAndOutOfWorldEntities() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        t.player("Alice").method_5814(0, 64, 0);
        t.run("Alice", "/shoot minecraft:tnt {} 0 64 0 0 0 2 false false NONE 0 Alice 16");
        t.run("Bob", "/shoot minecraft:tnt {} 0 64 0 0 0 1 false false NONE 0 Bob 16");
        t.run("Bob", "/shoot minecraft:tnt {} 0 64 0 0 0 1");
        List<class_1297> shot = tnt(world);
        assertEquals(3, shot.size());
        class_1297 constant = shot.get(0), withBob = shot.get(1), plain = shot.get(2);

        constant.method_18800(0, 0, 0);
        plain.method_18800(0, 0, 0);
        t.tick(1);
        assertEquals(0, constant.method_18798().method_1022(new class_243(0, 0, 2)), 1e-6);
        assertEquals(0, plain.method_18798().method_1033(), 1e-9);

        t.player("Alice").method_5814(0, 64, 16);
        t.tick(1);
        assertFalse(constant.method_31481());
        t.player("Alice").method_5814(0, 64, 16.5);
        t.tick(1);
        assertTrue(constant.method_31481());

        world.removeEntity(t.player("Bob"));
        t.tick(1);
        assertTrue(withBob.method_31481());

        plain.method_5814(0, 4065, 0);
        t.tick(1);
        assertTrue(plain.method_31481());
        assertEquals(1, t.run("Alice", "/shoot minecraft:tnt {} 0 64 0 0 0 1 false false NONE 0 Nobody 16").size());
    }

    @Test
    void noCollisionListsReachEveryClientEachTick() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        t.run("Alice", "/shoot minecraft:tnt {} 0 64 0 0 0 1 true true @a");
        class_1297 shot = tnt(world).get(0);
        class_1297 seen = class_1299.field_6063.method_5883(TestGame.client().field_1687);
        seen.method_5826(shot.method_5667());
        TestGame.client().field_1687.method_8649(seen);

        t.game.drainOutput();
        t.tick(2);
        List<String> out = t.game.drainOutput();
        assertEquals(2, out.stream().filter(line -> line.startsWith("client Bob: ") && line.contains("AttachmentSyncPayload")).count(), out.toString());
        List<UUID> list = seen.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
        assertNotNull(list);
        assertEquals(List.of(t.player("Alice").method_5667(), t.player("Bob").method_5667()), list);
        assertEquals(2, t.run("Alice", "/shoot minecraft:tnt {} 0 64 0 0 0 1 true true @z").size());
    }
}
