package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class KnockbackCommandTest {
    @Test
    void entitiesArePushedAwayFromOrPulledTowardTheSource() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        alice.method_5808(0, 64, 0, 0, 0);
        bob.method_5808(4, 64, 0, 0, 0);

        assertEquals(List.of(), t.run("Alice", "/knockback @a bounce at 2.0 64 0.0 1"));
        assertEquals(new class_243(-1, 0, 0), alice.method_18798());
        assertEquals(new class_243(1, 0, 0), bob.method_18798());
        assertTrue(bob.field_6037);

        t.run("Alice", "/knockback Bob hit by Alice -2");
        assertEquals(new class_243(-1.5, 0, 0), bob.method_18798());

        alice.method_18800(0, 0, 0);
        assertNull(alice.field_49989);
        t.run("Alice", "/knockback Alice windCharge at 0.0 63 0.0 1.5");
        assertEquals(new class_243(0, 1.5, 0), alice.method_18798());
        assertEquals(new class_243(0, 64, 0), alice.field_49989);

        List<String> out = t.run("Alice", "/knockback @a hit at 0.0 64 0.0");
        assertEquals("Alice < Unknown command", out.get(0));
        assertEquals(new class_243(-1.5, 0, 0), bob.method_18798());
    }
}
