package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1472;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;

import org.junit.jupiter.api.Test;

class ShootCommandTest {
    @Test
    void shotEntitiesFlyWithTheirAttachmentsSyncedToEveryClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        UUID id = new UUID(0, 42), bob = t.player("Bob").method_5667();
        // the client's copy of the entity the first shot creates ({UUID:[I;0,0,0,42]})
        class_1472 seen = class_1299.field_6115.method_5883(TestGame.client().field_1687);
        seen.method_5826(id);
        TestGame.client().field_1687.method_8649(seen);

        List<String> out = t.run("Alice", "/shoot minecraft:sheep {UUID:[I;0,0,0,42]} 0.0 70 0.0 0 0 2 false false Bob 40");
        assertEquals(1, out.size());
        assertTrue(out.get(0).startsWith("client Bob: "), out.get(0));
        class_1297 shot = find(t.game.server.method_30002(), id);
        assertEquals(new class_243(0, 70, 0), shot.method_19538());
        assertEquals(0, shot.method_18798().method_1022(new class_243(0, 0, 2)), 1e-6);
        assertTrue(shot.method_5740());
        assertEquals(shot.method_18798(), shot.getAttached(UtilityAttachmentTypes.MOTION_VECTOR));
        assertEquals(List.of(bob), shot.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH));
        assertEquals(40, shot.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH_EXPIRE));
        assertEquals(List.of(bob), seen.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH));

        t.run("Alice", "/shoot minecraft:sheep {UUID:[I;0,0,0,43]} 0.0 70 0.0 0 0 1 true true ALL 5s Alice 3");
        class_1297 second = find(t.game.server.method_30002(), new UUID(0, 43));
        assertEquals(List.of(new UUID(0, 1)), second.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH));
        assertEquals(t.player("Alice").method_5667(), second.getAttached(UtilityAttachmentTypes.DISTANCE_SELECTOR_UUID));
        assertEquals(3.0, second.getAttached(UtilityAttachmentTypes.MAX_DISTANCE));
        assertEquals(100, second.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH_EXPIRE));
        assertNull(second.getAttached(UtilityAttachmentTypes.MOTION_VECTOR));

        out = t.run("Alice", "/shoot minecraft:sheep {} 0.0 70 0.0 0 0 1 true true Bob -2");
        assertEquals("Alice < Integer must not be less than -1, found -2", out.get(0));
    }

    private static class_1297 find(class_3218 world, UUID id) {
        for (class_1297 entity : world.method_27909()) if (entity.method_5667().equals(id)) return entity;
        throw new AssertionError("no entity " + id);
    }
}
