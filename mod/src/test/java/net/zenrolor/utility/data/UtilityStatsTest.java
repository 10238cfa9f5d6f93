package net.zenrolor.utility.data;

import static net.zenrolor.utility.TestGame.stat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.junit.jupiter.api.Test;

// Custom statistics (usable as scoreboard criteria) counted from what the local client sends and from the player's ticks.
class UtilityStatsTest {
    @Test
    void clientInputsAndPlayerTicksAreCounted() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        assertEquals(1, stat(alice, "joining"));
        assertEquals(1, stat(bob, "joining"));

        ClientPlayNetworking.send(new Payloads.KeyDownPayload(87, 0));
        ClientPlayNetworking.send(new Payloads.KeyDownPayload(87, 1));
        ClientPlayNetworking.send(new Payloads.KeyDownPayload(87, 2));
        ClientPlayNetworking.send(new Payloads.KeyDownPayload(9999, 0));
        assertEquals(2, stat(alice, "key.keyboard.w"));
        assertEquals(1, stat(alice, "key.keyboard.w.pressed"));
        assertEquals(1, stat(alice, "key.keyboard.w.released"));
        assertEquals(0, stat(bob, "key.keyboard.w"));

        ClientPlayNetworking.send(new Payloads.InputDownPayload("key.back", 0));
        assertEquals(2, stat(alice, "last_direction_key"));
        ClientPlayNetworking.send(new Payloads.InputDownPayload("key.pickItem", 0));
        assertEquals(2, stat(alice, "last_direction_key"));
        assertEquals(1, stat(alice, "key.pickitem.pressed"));

        ClientPlayNetworking.send(new Payloads.EmptyPayload("doublejump_record"));
        ClientPlayNetworking.send(new Payloads.BooleanPayload("skin_width_record", true));
        ClientPlayNetworking.send(new Payloads.IntPayload("perspective_data", 2));
        assertEquals(1, stat(alice, "double_jumps"));
        assertEquals(1, stat(alice, "skin_slim"));
        assertEquals(2, stat(alice, "perspective"));
        ClientPlayNetworking.send(new Payloads.BooleanPayload("skin_width_record", false));
        assertEquals(0, stat(alice, "skin_slim"));

        ClientPlayNetworking.send(new Payloads.BooleanPayload("walking_record", true));
        ClientPlayNetworking.send(new Payloads.BooleanPayload("grounded_record", false));
        alice.method_5814(2.5, 70, -0.5);
        t.game.server.method_3767().method_20746(UtilityGamerules.DAY_LENGTH_GAMERULE).method_35236(2, t.game.server);
        t.tick(3);
        assertEquals(3, stat(alice, "walking_ticks"));
        assertEquals(3, stat(alice, "in_air_ticks"));
        assertEquals(3, stat(bob, "on_ground_ticks"));
        assertEquals(-1, stat(alice, "z_blockpos"));
        assertEquals(70, stat(alice, "y_blockpos"));
        // three ticks into the world, on days two ticks long
        assertEquals(1, stat(alice, "days_count"));
        assertEquals(bob.method_5667().hashCode(), stat(bob, "uuid_hash"));
    }
}
