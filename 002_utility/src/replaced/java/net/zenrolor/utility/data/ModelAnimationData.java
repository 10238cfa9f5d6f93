package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Contains all the information needed to describe the playback state of a specific model animation.
 */
public record ModelAnimationData(String currentAnimation, long startTime, boolean paused, long pauseTime, long pauseDuration, float speed) {
    /**
     * Used to save this data to an NBT file.
     */
    public static final Codec<ModelAnimationData> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.STRING.optionalFieldOf("current_animation", "").forGetter(ModelAnimationData::currentAnimation),
            Codec.LONG.optionalFieldOf("start_time", 0L).forGetter(ModelAnimationData::startTime),
            Codec.BOOL.optionalFieldOf("paused", false).forGetter(ModelAnimationData::paused),
            Codec.LONG.optionalFieldOf("pause_time", 0L).forGetter(ModelAnimationData::pauseTime),
            Codec.LONG.optionalFieldOf("pause_duration", 0L).forGetter(ModelAnimationData::pauseDuration),
            Codec.FLOAT.optionalFieldOf("speed", 1.0F).forGetter(ModelAnimationData::speed)
        ).apply(instance, ModelAnimationData::new)
    );

    /**
     * Constructor with default values.
     */
    public ModelAnimationData(String currentAnimation, long startTime) {
        this(currentAnimation, startTime, 1F);
    }

    /**
     * Constructor with default values.
     */
    public ModelAnimationData(String currentAnimation, long startTime, float speed) {
        this(currentAnimation, startTime, false, 0L, 0L, speed);
    }

    /**
     * Constructor to clone an existing instance.
     */
    public ModelAnimationData(ModelAnimationData source) {
        this(source.currentAnimation, source.startTime, source.paused, source.pauseTime, source.pauseDuration, source.speed);
    }

    /**
     * Creates a modified copy of this instance, changing the playing animation.
     */
    public ModelAnimationData withAnimation(String currentAnimation) {
        return new ModelAnimationData(currentAnimation, startTime, paused, pauseTime, pauseDuration, speed);
    }

    /**
     * Creates a modified copy of this instance, pausing if not already paused.
     */
    public ModelAnimationData paused(long currentTime) {
        // Pausing twice must not move pauseTime. Otherwise the first stretch of the pause would be
        // lost from pauseDuration.
        if (paused) {
            return new ModelAnimationData(this);
        }

        return new ModelAnimationData(currentAnimation, startTime, true, currentTime, pauseDuration, speed);
    }

    /**
     * Creates a modified copy of this instance, resuming if not already playing.
     */
    public ModelAnimationData resumed(long currentTime) {
        if (!paused) {
            return new ModelAnimationData(this);
        }

        // Time spent in this pause is added to pauseDuration, so elapsed time excludes it.
        // pauseTime is left as is and is not read again while playing.
        long thisPauseDuration = currentTime - pauseTime;
        return new ModelAnimationData(currentAnimation, startTime, false, pauseTime, pauseDuration + thisPauseDuration, speed);
    }

    /**
     * Creates a modified copy of this instance, setting the animation's time to the provided value, while keeping the current paused state.
     *
     * @param currentTime the world's current time.
     * @param time the new animation time.
     */
    public ModelAnimationData withTime(long currentTime, long time) {
        // Sets the start so that elapsed time equals the given time; for example, currentTime 1000
        // and time 200 give startTime 800. With pauseTime at currentTime and pauseDuration at
        // zero, a paused animation stays frozen at that time.
        return new ModelAnimationData(currentAnimation, currentTime - time, paused, currentTime, 0, speed);
    }

    /**
     * Creates a modified copy of this instance, setting the animation's speed to the provided value.
     *
     * @param currentTime the world's current time.
     * @param speed the new speed of the animation.
     * @return a brand-new instance with the above changes applied.
     */
    public ModelAnimationData withSpeed(long currentTime, float speed) {
        // A zero speed pauses and keeps the old speed. Otherwise the ratio below would divide by
        // zero.
        if (speed == 0) {
            return paused(currentTime);
        }

        if (this.speed == speed) {
            return new ModelAnimationData(this);
        }

        final long newStartTime;
        final long newPauseTime;
        if (paused) {
            newStartTime = 0L;
            // Scales the frozen elapsed time so that elapsed × speed stays the same. For example,
            // 100 ticks at speed 1 become 50 at speed 2. With startTime 0 and pauseDuration 0,
            // resuming later measures elapsed from pauseTime alone.
            newPauseTime = Math.round((pauseTime - startTime - pauseDuration) * (this.speed / speed));
        } else {
            // Moves the start so the current position is kept. For example, currentTime 1000,
            // startTime 800, speed 1→2 gives 1000 + (-200 × 0.5) = 900: elapsed 100 × 2 = 200 as
            // before.
            newStartTime = currentTime + Math.round((startTime + pauseDuration - currentTime) * (double) (this.speed / speed));
            newPauseTime = 0L;
        }

        // Past pauses are already folded into the new times, so pauseDuration restarts at zero.
        return new ModelAnimationData(currentAnimation, newStartTime, paused, newPauseTime, 0L, speed);
    }

    /**
     * Creates a modified copy of this instance, reverting the animation's speed.
     *
     * @param currentTime the world's current time.
     * @return a brand-new instance with the above changes applied.
     */
    public ModelAnimationData reversed(long currentTime) {
        // A zero speed negates to -0, which still equals 0 and therefore pauses.
        return withSpeed(currentTime, -speed);
    }
}
