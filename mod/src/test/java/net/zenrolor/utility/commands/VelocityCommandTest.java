package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_243;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class VelocityCommandTest {
    @Test
    void velocityIsSetOnServerEntitiesAndTheLocalClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of("Alice < commands.velocity.success.multiple [2, 0.000000, 1.000000, 0.000000]",
                "client Bob: Vec3dPayload[strId=velocity_change, value=(0.0, 1.0, 0.0)]"), t.run("Alice", "/velocity @a 0 1 0"));
        assertEquals(new class_243(0, 1, 0), t.player("Bob").method_18798());
        assertEquals(new class_243(0, 1, 0), TestGame.client().field_1724.method_18798());

        // Bob stands at the origin; the aimed point is the block centre (10.5, 0, 0.5)
        assertEquals("Alice < commands.velocity.success.single.target [Bob, 10.500000, 0.000000, 0.500000]", t.run("Alice", "/velocity Bob toPos 10 0 0 2").get(0));
        class_243 toward = t.player("Bob").method_18798();
        assertEquals(2, toward.method_1033(), 1e-6);
        // 1 block per tick is 72 km/h, about 44.74 mph
        t.run("Alice", "/velocity Bob toPos 10 0 0 44.74mph");
        assertEquals(1, t.player("Bob").method_18798().method_1033(), 1e-4);
        t.run("Alice", "/velocity Bob toPos 10 0 0 2");
        assertEquals(0.5 / 10.5, toward.field_1350 / toward.field_1352, 1e-6);

        assertEquals("Alice < argument.pos3d.incomplete", t.run("Alice", "/velocity @a 0 1").get(0));
        assertEquals(toward, t.player("Bob").method_18798());
        assertEquals(new class_243(0, 1, 0), TestGame.client().field_1724.method_18798());

        // ~ keeps that component of the caller's own motion (0, 1, 0), a plain number replaces it
        t.run("Alice", "/velocity Bob ~1 ~ 0");
        assertEquals(new class_243(1, 1, 0), t.player("Bob").method_18798());
    }
}
