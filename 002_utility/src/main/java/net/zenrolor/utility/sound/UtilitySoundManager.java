/*
 * Client-side registry of ModulableSoundInstance objects, grouped by numeric id, through which
 * sounds are started, edited and stopped in bulk. Matching uses SoundIdentifier.matches with each
 * sound's pos, source and method_4775 value. Entries leave the map through removeSounds, through
 * removeSpecificSound (which a sound's own stop calls) or all at once through clearSounds.
 */
package net.zenrolor.utility.sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.zenrolor.utility.data.SoundIdentifier;

@Environment(EnvType.CLIENT)
public class UtilitySoundManager {
    /**
     * Lists are created on first use of an id and are never removed, so an id keeps an empty list
     * until clearSounds.
     */
    private static final HashMap<Integer, ArrayList<ModulableSoundInstance>> SOUNDS_PLAYING = new HashMap<>();

    /**
     * The editor runs before the sound is registered and played, so its settings are in place from
     * the start. Any dirty flags it raises are sent on the sound's first tick.
     */
    public static void createNewSound(int id, class_3414 sound, class_3419 category, Consumer<ModulableSoundInstance> editor) {
        ModulableSoundInstance instance = new ModulableSoundInstance(id, sound, category);
        editor.accept(instance);
        SOUNDS_PLAYING.computeIfAbsent(id, k -> new ArrayList<>()).add(instance);
        class_310.method_1551().method_1483().method_4873(instance);
    }

    public static void editSounds(SoundIdentifier identifier, Consumer<ModulableSoundInstance> editor) {
        // An id with no list is a no-op.
        if (!SOUNDS_PLAYING.containsKey(identifier.id())) return;
        ArrayList<ModulableSoundInstance> sounds = SOUNDS_PLAYING.get(identifier.id());
        for (ModulableSoundInstance sound: sounds) {
            if (identifier.matches(sound.getPos(), sound.getSource(), sound.method_4775())) {
                editor.accept(sound);
            }
        }
    }

    public static void removeSounds(SoundIdentifier identifier) {
        // A stop without an id applies to the sounds of every id.
        if (identifier.id() == null) {
            // Loops over a copy of the ids and recurses once for each one with the same pos,
            // entities and soundId filters.
            new ArrayList<>(SOUNDS_PLAYING.keySet()).forEach(id -> removeSounds(new SoundIdentifier(id, identifier.pos(), identifier.entities(), identifier.soundId())));
            return;
        }
        if (!SOUNDS_PLAYING.containsKey(identifier.id())) return;
        ArrayList<ModulableSoundInstance> sounds = SOUNDS_PLAYING.get(identifier.id());
        Iterator<ModulableSoundInstance> iterator = sounds.iterator();
        while (iterator.hasNext()) {
            ModulableSoundInstance sound = iterator.next();
            if (identifier.matches(sound.getPos(), sound.getSource(), sound.method_4775())) {
                // remove through the iterator first; stopping the sound also tries to remove it from this list
                iterator.remove();
                sound.method_24876();
            }
        }
    }

    /**
     * A no-op when the id has no list or the instance is no longer in it.
     */
    public static void removeSpecificSound(ModulableSoundInstance soundInstance) {
        if (!SOUNDS_PLAYING.containsKey(soundInstance.numId)) return;
        SOUNDS_PLAYING.get(soundInstance.numId).remove(soundInstance);
    }

    /**
     * Only forgets the instances and does not stop them; a later stop on one of them finds no list
     * for its id and returns.
     */
    public static void clearSounds() {
        SOUNDS_PLAYING.clear();
    }
}
