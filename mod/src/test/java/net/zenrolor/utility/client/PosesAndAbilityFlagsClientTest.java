package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_315;
import net.minecraft.class_4050;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.AnimationFlags;

import org.junit.jupiter.api.Test;

class PosesAndAbilityFlagsClientTest {
    @Test
    void posesAndAbilityFlagsReachEveryClientAndTakeEffect() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_315 keys = TestGame.client().field_1690;
        String bob = t.player("Bob").method_5667().toString();

        List<String> out = t.run("Alice", "/control player @a animations sleeping true");
        assertTrue(out.contains("client Bob: SendAnimtionPayload[playerUuid=" + bob + ", flags=4]"), out.toString());
        t.tick(1);
        assertEquals(class_4050.field_18078, t.player("Bob").method_18376());
        assertEquals(class_4050.field_18078, t.player("Alice").method_18376());
        t.run("Alice", "/control player Bob animations swimming true");
        t.run("Alice", "/control player Bob animations sleeping false");
        t.tick(1);
        assertEquals(class_4050.field_18079, t.player("Bob").method_18376());

        t.run("Alice", "/control world toggle action walking false");
        assertFalse(AnimationFlags.canWalk(AnimationFlags.getPlayerFlags(null)));
        out = t.run("Alice", "/control player Alice toggle action walking false");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: SendAnimtionPayload[playerUuid=" + t.player("Alice").method_5667())), out.toString());
        keys.field_1894.method_23481(true);
        assertFalse(keys.field_1894.method_1434(), "walking is not allowed");

        out = t.run("Alice", "/control player Alice animations sitting maybe");
        assertEquals("Alice < Invalid bool, expected true or false but found 'maybe'", out.get(0));

        t.run("Alice", "/control player @a reset");
        t.run("Alice", "/control world reset");
        t.tick(1);
        assertTrue(keys.field_1894.method_1434());
        assertEquals(class_4050.field_18076, t.player("Bob").method_18376());
        keys.field_1894.method_23481(false);
    }
}
