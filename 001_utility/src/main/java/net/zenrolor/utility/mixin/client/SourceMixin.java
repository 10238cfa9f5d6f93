/*
 * Adds seeking, a gain cap and a per-source pause flag to class_4224, exposed through
 * SourceMixinAccessor. Seeking takes one of two paths. When field_18896 is null, the OpenAL source
 * is moved directly. Otherwise the stream is read forward and its bytes are discarded until the
 * requested time is reached.
 */
package net.zenrolor.utility.mixin.client;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4224;
import net.minecraft.class_4234;
import net.zenrolor.utility.interfaces.SourceMixinAccessor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_4224.class)
public abstract class SourceMixin implements SourceMixinAccessor {
    /**
     * OpenAL source name passed to every AL10 call here.
     */
    @Shadow
    @Final
    private int field_18893;
    @Shadow
    @Nullable
    private class_4234 field_18896;
    @Shadow
    private int field_18895;
    @Shadow
    @Final
    private static Logger field_18892;
    @Shadow
    public abstract void method_19655();

    @Shadow
    protected abstract int method_19660();

    @Shadow
    protected abstract void method_19640(int i);

    @Shadow
    public abstract void method_19650();

    @Unique
    private boolean naturalPause = false;

    @Override
    public void utility$setPlayTime(float time) {
        if (this.field_18896 == null) {
            // AL_SEC_OFFSET takes seconds, so time goes to OpenAL unchanged.
            AL10.alSourcef(this.field_18893, AL11.AL_SEC_OFFSET, time);
        }
        else {
            try {
                this.method_19655();
                this.method_19660();
                AudioFormat format = this.field_18896.method_19719();
                // For 2 channels of 16 bits at 44100 Hz this is 2*16/8*44100 = 176400, so a time
                // of 1.5 gives a target of 264600 bytes.
                int bytesPerSecond = format.getChannels() * format.getSampleSizeInBits() / 8 * (int) format.getSampleRate();
                long targetBytePosition = (long) (time * bytesPerSecond);
                long bytesSkipped = 0;

                while(bytesSkipped < targetBytePosition) {
                    // Each read asks for at most field_18895 bytes, and never more than are still
                    // needed. The returned data is only counted, never kept.
                    ByteBuffer tempBuffer = this.field_18896.method_19720((int)Math.min(this.field_18895, targetBytePosition - bytesSkipped));
                    // A null buffer ends the loop early with a warning, and the two calls after
                    // the loop still run.
                    if (tempBuffer == null) {
                        field_18892.warn("Reached end of stream before reaching target position");
                        break;
                    }
                    bytesSkipped += tempBuffer.remaining();
                }
                this.method_19640(4);
                this.method_19650();
            } catch (IOException e) {
                field_18892.error("Failed to set play time on streaming audio", e);
            }
        }
    }

    @Override
    public void utility$setMaxVolume() {
        AL10.alSourcef(this.field_18893, AL10.AL_MAX_GAIN, 10000f);
    }

    @Override
    public void utility$setNaturalPause(boolean pause) {
        this.naturalPause = pause;
    }

    @Override
    public boolean utility$getNaturalPause() {
        return this.naturalPause;
    }
}
