/*
 * A client sound whose settings can change while it plays and that follows either an entity or a
 * fixed point. Setters store a value and raise a dirty flag; on each tick, method_16896 moves the
 * sound, packs the flagged settings into an ExtraSoundData for
 * SoundManagerRunHelper.attachWithNext and then clears the flags with clean(). Stopping through
 * method_24876 also drops the instance from UtilitySoundManager's registry, so the instance and
 * that registry stay in step.
 */
package net.zenrolor.utility.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.zenrolor.utility.data.ExtraSoundData;
import net.zenrolor.utility.data.SoundManagerRunHelper;

@Environment(EnvType.CLIENT)
public class ModulableSoundInstance extends class_1101 {
    /**
     * The key under which UtilitySoundManager files this instance; removeSpecificSound looks up
     * the list by it.
     */
    public final int numId;
    private class_1297 source = null;
    /**
     * Fallback position: it is used only while there is no source or source.method_31481() is
     * true, so setting both lets the sound stay at pos once the entity goes away.
     */
    private class_243 pos = null;
    private float playTime = 0;
    private boolean playTimeDirty = false;
    private boolean repeatDirty = false;
    private boolean attenuationTypeDirty = false;
    private boolean paused = false;
    private boolean pauseDirty = false;

    /**
     * Protected, so outside code gets instances through UtilitySoundManager.createNewSound, which
     * also registers them.
     */
    protected ModulableSoundInstance(int id, class_3414 sound, class_3419 category) {
        super(sound, category, class_1113.method_43221());
        this.numId = id;
    }

    /**
     * Raises no dirty flag: the volume reaches the batch only through the attenuation distance,
     * and only on a tick when some other flag is set.
     */
    public void setVolume(float volume) {
        this.field_5442 = volume;
    }

    public void setPitch(float pitch) {
        this.field_5441 = pitch;
    }

    public void setRepeat(boolean repeat) {
        this.field_5446 = repeat;
        this.repeatDirty = true;
    }

    public boolean isRepeatDirty() {
        return this.repeatDirty;
    }

    public void setRepeatDelay(int repeatDelay) {
        this.field_5451 = repeatDelay;
    }

    public void setAttenuationType(class_1113.class_1114 attenuationType) {
        this.field_5440 = attenuationType;
        this.attenuationTypeDirty = true;
    }

    public boolean isAttenuationTypeDirty() {
        return this.attenuationTypeDirty;
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
        this.playTimeDirty = true;
    }

    public boolean isPlayTimeDirty() {
        return  this.playTimeDirty;
    }

    public void setSource(class_1297 source) {
        this.source = source;
    }

    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    public class_1297 getSource() {
        return this.source;
    }

    public class_243 getPos() {
        return this.pos;
    }

    public float getPlayTime() {
        return this.playTime;
    }

    public void setPaused(boolean paused) {
        this.pauseDirty = true;
        this.paused = paused;
    }

    public boolean isPauseDirty() {
        return pauseDirty;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Clears all four flags together; the tick calls it right after a batch is handed off, so each
     * change is sent once.
     */
    public void clean() {
        this.repeatDirty = false;
        this.playTimeDirty = false;
        this.attenuationTypeDirty = false;
        this.pauseDirty = false;
    }

    @Override
    public void method_24876() {
        // The registry removal comes after the parent's stop. It does nothing when the instance is
        // already gone, as when removeSounds took it out through its iterator first.
        super.method_24876();
        UtilitySoundManager.removeSpecificSound(this);
    }

    /**
     * With neither a usable source nor a pos, the sound stops itself, which also unregisters it.
     */
    public void method_16896() {
        if (source == null || source.method_31481()) {
            if (pos != null) {
                this.field_5439 = pos.field_1352;
                this.field_5450 = pos.field_1351;
                this.field_5449 = pos.field_1350;
            } else {
                this.method_24876();
            }
        } else {
            this.field_5439 = source.method_23317();
            this.field_5450 = source.method_23318();
            this.field_5449 = source.method_23321();
        }
        // The sound system runs this sound's source action right after this tick, on this thread:
        // the dirty settings go with it to the source.
        if (!this.method_4793() && (repeatDirty || playTimeDirty || attenuationTypeDirty || pauseDirty)) {
            ExtraSoundData data = new ExtraSoundData();
            data.playTimeDirty = playTimeDirty;
            data.playTime = playTime;
            data.repeatDirty = repeatDirty;
            data.repeat = this.field_5446;
            data.pauseDirty = pauseDirty;
            data.pause = paused;
            data.attenuationDirty = attenuationTypeDirty;
            data.attenuationType = this.field_5440;
            // As far as the game's default attenuation distance of 16 blocks, further for loud sounds.
            data.attenuation = Math.max(this.field_5442, 1.0F) * 16.0F;
            // A volume of 0.5 gives 16 blocks and a volume of 3 gives 48. Each batch carries the
            // current values together with the flags, so the receiver can tell which fields were
            // changed.
            SoundManagerRunHelper.attachWithNext(data);
            this.clean();
        }
    }

    /**
     * Always true, for every instance.
     */
    public boolean method_4785() {
        return true;
    }
}
