/*
 * Adds seeking and a pause flag to class_4224. utility$setPlayTime moves playback to a time in
 * seconds. Without a stream in field_18896, it sets the OpenAL offset on source field_18893
 * directly. With a stream, it stops playback, reads and discards data up to the matching byte
 * position, then refills and restarts. The pause flag is only stored here and read back through
 * SourceMixinAccessor.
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
    @Shadow
    @Final
    private int field_18893;

    @Shadow
    public abstract void method_19655();

    @Shadow
    @Nullable
    private class_4234 field_18896;

    @Shadow
    protected abstract int method_19660();

    @Shadow
    protected abstract void method_19640(int count);

    @Shadow
    public abstract void method_19650();

    @Shadow
    private int field_18895;

    @Shadow
    @Final
    private static Logger field_18892;

    @Unique
    private boolean naturalPause = false;

    @Override
    public void utility$setPlayTime(float seconds) {
        if (field_18896 == null) {
            // Fallback for non-streaming sounds
            AL10.alSourcef(field_18893, AL11.AL_SEC_OFFSET, seconds);
            return;
        }

        try {
            // Stop current playback
            method_19655();
            method_19660(); // Clear processed buffers

            // Calculate audio properties
            AudioFormat format = field_18896.method_19719();
            // Bytes per second come from the stream format. For example, 2 channels of 16-bit
            // samples at 44100 Hz give (2 * 16 / 8) * 44100 = 176400, so 2.5 seconds is a target
            // of 441000 bytes. A negative time gives a negative target and skips the loop.
            int bytesPerSecond = (format.getChannels() * format.getSampleSizeInBits() / 8) * (int) format.getSampleRate();

            // Calculate target position in bytes
            long targetBytePosition = (long) (seconds * bytesPerSecond);
            long bytesSkipped = 0;

            // Skip to approximate position without requesting large buffers
            while (bytesSkipped < targetBytePosition) {
                // Read in small chunks to avoid exceeding buffer size
                int bytesToSkip = (int) Math.min(field_18895, targetBytePosition - bytesSkipped);
                // Each read asks for at most field_18895 bytes. Only the bytes actually returned
                // are counted, so short reads simply take more iterations.
                ByteBuffer tempBuffer = field_18896.method_19720(bytesToSkip);

                if (tempBuffer == null) {
                    field_18892.warn("Reached end of stream before reaching target position");
                    break;
                }

                bytesSkipped += tempBuffer.remaining();
            }

            // Resume playback
            method_19640(4);
            method_19650();

        } catch (IOException e) {
            field_18892.error("Failed to set play time on streaming audio", e);
        }
    }

    @Override
    public void utility$setNaturalPause(boolean val) {
        naturalPause = val;
    }

    @Override
    public boolean utility$getNaturalPause() {
        return naturalPause;
    }
}
