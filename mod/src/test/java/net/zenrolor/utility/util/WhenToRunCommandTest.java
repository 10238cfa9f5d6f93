package net.zenrolor.utility.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.commands.GamevalueCommand;

import org.junit.jupiter.api.Test;

// Entities and projectiles made with stored commands (utility$commands NBT) run them on their first hit.
class WhenToRunCommandTest {
    static final String COMMANDS = "{\"utility$commands\":[{when:\"on_hit_block\",commands:[\"gamevalue %1$s_block add 1\"]},"
            + "{when:\"ON_HIT_ENTITY\",commands:[\"gamevalue %1$s_entity add 1\",\"gamevalue %1$s_entity add 10\"]}]}";

    static class_1297 last(class_3218 world, class_1299<?> type) {
        class_1297 found = null;
        for (class_1297 e : world.method_27909()) if (e.method_5864() == type) found = e;
        return found;
    }

    @Test
    void storedCommandsRunOnTheFirstHit() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        t.run("Alice", "/shoot minecraft:wind_charge " + COMMANDS.formatted("charge") + " 0 64 0 0 0 1 true true Bob");
        class_1676 charge = (class_1676) last(world, class_1299.field_47243);
        assertFalse(charge.method_26958(t.player("Bob")));
        assertTrue(charge.method_26958(t.player("Alice")));
        assertTrue(charge.method_26958(t.player("Alice")));
        assertNull(GamevalueCommand.getVal("charge_entity"));
        t.tick(1);
        assertEquals(11.0, GamevalueCommand.getVal("charge_entity"));
        charge.method_7488(new class_3965(class_243.field_1353, class_2350.field_11036, new class_2338(0, 0, 0), false));
        assertEquals(1.0, GamevalueCommand.getVal("charge_block"));

        t.run("Bob", "/shoot minecraft:tnt " + COMMANDS.formatted("tnt") + " 0 64 0");
        class_1297 tnt = last(world, class_1299.field_6063);
        t.tick(1);
        assertNull(GamevalueCommand.getVal("tnt_block"));
        tnt.field_5976 = true;
        t.tick(2);
        assertEquals(1.0, GamevalueCommand.getVal("tnt_block"));
        class_2487 saved = tnt.method_5647(new class_2487());
        assertTrue(saved.method_10577("utility$ranHitCommands"));
        assertEquals("on_hit_entity", saved.method_10554("utility$commands", 10).method_10602(0).method_10558("when"));

        assertEquals(1, t.run("Alice", "/shoot minecraft:tnt {\"utility$commands\":[{when:\"someday\",commands:[]}]} 0 64 0").size());
    }
}
