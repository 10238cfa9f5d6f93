package net.zenrolor.utility.commands;

import static net.zenrolor.utility.TestGame.playingSounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1113;
import net.minecraft.class_1299;
import net.minecraft.class_1472;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_4224;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.mixin.client.accessor.SoundManagerAccessor;
import net.zenrolor.utility.sound.ModulableSoundInstance;

import org.junit.jupiter.api.Test;

class SoundCommandTest {
    @Test
    void soundsAreLoadedPlayedChangedAndStoppedOnTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");
        List<String> out = t.run("Alice", "/sound load @a minecraft:block.note_block.harp");
        assertEquals(List.of("client Bob: LoadSoundPayload[identifier=minecraft:block.note_block.harp]"), out);
        // Alice's client answered at once; Bob's load is still pending.
        assertEquals(0, pendingLoads(t.player("Alice")));
        assertEquals(1, pendingLoads(t.player("Bob")));

        out = t.run("Alice", "/sound play @a atPos 1 2 3 7 minecraft:block.note_block.harp record 0.5 2 true");
        assertEquals(1, out.size());
        assertTrue(out.get(0).startsWith("client Bob: SoundRequestPayload"), out.get(0));
        ModulableSoundInstance sound = (ModulableSoundInstance) playingSounds().get(playingSounds().size() - 1);
        assertEquals(7, sound.numId);
        assertEquals("minecraft:block.note_block.harp", sound.method_4775().toString());
        assertEquals(class_3419.field_15247, sound.method_4774());
        // whole x and z of a position are block centres
        assertEquals(new class_243(1.5, 2, 3.5), sound.getPos());
        assertEquals(0.5f, sound.method_4781());
        assertEquals(2f, sound.method_4782());
        assertTrue(sound.method_4786());
        class_4224 source = ((SoundManagerAccessor) TestGame.client().method_1483()).getSoundSystem().getSource(sound);
        assertTrue(source.isLooping());

        t.run("Alice", "/sound modify @a atPos 1 2 3 7 volume 0.25");
        t.run("Alice", "/sound modify @a atPos 1 2 3 7 paused true");
        t.run("Alice", "/sound modify @a atPos 9 9 9 7 pitch 0.5");
        assertEquals(0.25f, sound.method_4781());
        assertTrue(sound.isPaused());
        assertEquals(2f, sound.method_4782());
        // the edits reach the sound's source with its next sound tick
        t.tick(1);
        assertFalse(source.method_35598());
        t.run("Alice", "/sound modify @a atPos 1 2 3 7 paused false");
        t.run("Alice", "/sound modify @a atPos 1 2 3 7 repeat false");
        t.run("Alice", "/sound modify @a atPos 1 2 3 7 playTime 2.5");
        t.tick(1);
        assertTrue(source.method_35598());
        assertFalse(source.isLooping());
        assertEquals(2.5f, source.playTime(), 1e-3);
        // a play time given at creation reaches the source with the sound's first tick
        t.run("Alice", "/sound play Alice atPos 1 2 3 8 minecraft:block.note_block.harp record 1 1 false 0 false 1.5");
        t.tick(1);
        assertEquals(1.5f, ((SoundManagerAccessor) TestGame.client().method_1483()).getSoundSystem().getSource(playingSounds().get(playingSounds().size() - 1)).playTime(), 1e-3);

        out = t.run("Alice", "/sound modify @a atPos 1 2 3 7 volume -1");
        assertEquals("Alice < Float must not be less than 0.0, found -1.0", out.get(0));
        assertEquals(0.25f, sound.method_4781());

        t.run("Alice", "/sound stop @a atPos 1 2 3 id 7");
        assertTrue(sound.method_4793());
        t.run("Alice", "/sound modify @a atPos 1 2 3 7 volume 1");
        assertEquals(0.25f, sound.method_4781());
    }

    @Test
    void soundsFollowTheirEntityAndStopWithoutTheirId() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1472 sheep = t.spawn(class_1299.field_6115);
        class_1472 seen = class_1299.field_6115.method_5883(TestGame.client().field_1687);
        seen.method_5826(sheep.method_5667());
        TestGame.client().field_1687.method_8649(seen);

        t.run("Alice", "/sound play @a atEntity " + sheep.method_5667() + " 3 minecraft:entity.sheep.ambient neutral 1 1 false 0 false 2.5");
        ModulableSoundInstance sound = (ModulableSoundInstance) playingSounds().get(playingSounds().size() - 1);
        assertEquals(seen, sound.getSource());
        assertEquals(2.5f, sound.getPlayTime());
        assertEquals(class_1113.class_1114.field_5478, sound.method_4777());

        t.run("Alice", "/sound stop @a atEntity " + sheep.method_5667() + " sound minecraft:entity.sheep.ambient");
        assertTrue(sound.method_4793());
    }

    private static int pendingLoads(class_3222 player) {
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.SOUND_LOADING_STAT));
    }
}
