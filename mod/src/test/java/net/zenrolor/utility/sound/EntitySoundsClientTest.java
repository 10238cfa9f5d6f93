package net.zenrolor.utility.sound;

import static net.zenrolor.utility.TestGame.playingSounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_3468;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.UtilityStats;

import org.junit.jupiter.api.Test;

class EntitySoundsClientTest {
    @Test
    void soundsArePreloadedAndLoopFollowPauseAndStopOnTheirEntity() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1297 bob = class_1299.field_6115.method_5883(TestGame.client().field_1687);
        bob.method_5826(t.player("Bob").method_5667());
        bob.method_5814(4, 65, 6);
        TestGame.client().field_1687.method_8649(bob);

        t.run("Alice", "/sound load @a minecraft:no.such.sound");
        assertEquals(0, t.player("Alice").method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.SOUND_LOADING_STAT)), "an unknown sound is answered too");
        assertEquals(1, t.player("Bob").method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.SOUND_LOADING_STAT)));

        List<String> out = t.run("Alice", "/sound play @a atEntity Bob 3 minecraft:music_disc.cat record 1 1 true 20 false 0");
        assertTrue(out.get(0).startsWith("client Bob: SoundRequestPayload"), out.toString());
        ModulableSoundInstance sound = (ModulableSoundInstance) playingSounds().get(playingSounds().size() - 1);
        assertEquals(bob, sound.getSource());
        assertTrue(sound.method_4786(), "it loops");
        assertEquals(20, sound.method_4780());
        bob.method_5814(10, 70, -2);
        t.tick(1);
        assertEquals(new class_243(10, 70, -2), new class_243(sound.method_4784(), sound.method_4779(), sound.method_4778()));

        t.run("Alice", "/sound modify @a atEntity Bob 3 paused true");
        t.run("Alice", "/sound modify @a atEntity Bob 3 repeat false");
        assertTrue(sound.isPaused());
        assertFalse(sound.method_4786());
        out = t.run("Alice", "/sound modify @a atEntity Bob 3 repeatDelay -1");
        assertEquals("Alice < argument.time.tick_count_too_low [0, -1]", out.get(0));

        t.run("Alice", "/sound stop @a atEntity Bob");
        assertTrue(sound.method_4793(), "a stop without an id matches every id");
        t.tick(1);
        assertFalse(playingSounds().contains(sound));
    }
}
