/*
 * Keeps the playback state of one named model animation as an immutable record: a start time, a
 * pause point, the total time spent paused and a speed. Each change (pause, resume, seek, speed
 * change, reverse) takes the caller's current time and returns a new instance. grabParent applies
 * the same change to the attached parent state, so the two stay in step. CODEC and Parent.CODEC
 * refer to each other.
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

public record ModelAnimationData(
        String currentAnimation,
        long startTime,
        boolean paused,
        long pauseTime,
        long pauseDuration,
        float speed,
        Parent parent
) {
    /**
     * Built lazily because Parent.CODEC refers back to this codec, so neither static field is read
     * before it is set. Absent fields decode to an empty name, zero times, not paused, speed 1 and
     * no parent.
     */
    public static final Codec<ModelAnimationData> CODEC = Codec.lazyInitialized(() ->
            RecordCodecBuilder.create(instance ->
                    instance.group(
                            Codec.STRING.optionalFieldOf("current_animation", "").forGetter(ModelAnimationData::currentAnimation),
                            Codec.LONG.optionalFieldOf("start_time", 0L).forGetter(ModelAnimationData::startTime),
                            Codec.BOOL.optionalFieldOf("paused", false).forGetter(ModelAnimationData::paused),
                            Codec.LONG.optionalFieldOf("pause_time", 0L).forGetter(ModelAnimationData::pauseTime),
                            Codec.LONG.optionalFieldOf("pause_duration", 0L).forGetter(ModelAnimationData::pauseDuration),
                            Codec.FLOAT.optionalFieldOf("speed", 1f).forGetter(ModelAnimationData::speed),
                            Parent.CODEC.optionalFieldOf("parent").forGetter(data -> Optional.ofNullable(data.parent))
                    ).apply(instance, (currentAnimation, startTime, paused, pauseTime, pauseDuration, speed, parent) ->
                            new ModelAnimationData(currentAnimation, startTime, paused, pauseTime, pauseDuration, speed, parent.orElse(null)))
            ));

    public ModelAnimationData(String currentAnimation, long startTime) {
        this(currentAnimation, startTime, 1);
    }

    public ModelAnimationData(String currentAnimation, long startTime, float speed) {
        this(currentAnimation, startTime, false, 0, 0, speed, null);
    }

    public ModelAnimationData(ModelAnimationData other) {
        this(other.currentAnimation, other.startTime, other.paused, other.pauseTime, other.pauseDuration, other.speed, other.parent);
    }

    public ModelAnimationData withAnimation(String currentAnimation) {
        return new ModelAnimationData(currentAnimation, this.startTime, this.paused, this.pauseTime, this.pauseDuration, this.speed, this.parent);
    }

    /**
     * An already paused state is copied unchanged, so a second call never moves the first pause
     * point.
     */
    public ModelAnimationData paused(long currentTime) {
        if (this.paused) return new ModelAnimationData(this);
        return new ModelAnimationData(
                this.currentAnimation,
                this.startTime,
                true,
                currentTime,
                this.pauseDuration,
                this.speed,
                grabParent(parent -> parent.paused(currentTime))
        );
    }

    public ModelAnimationData resumed(long currentTime) {
        if (!this.paused) return new ModelAnimationData(this);

        // The time since the pause is added to the running total, e.g. paused at 100, resumed at
        // 150, with 20 already stored gives 70.
        long thisPauseDuration = currentTime - this.pauseTime;
        return new ModelAnimationData(
                this.currentAnimation,
                this.startTime,
                false,
                this.pauseTime,
                this.pauseDuration + thisPauseDuration,
                this.speed,
                grabParent(parent -> parent.resumed(currentTime))
        );
    }

    /**
     * Seeks so that time units have passed at currentTime, and clears the pause total. The parent
     * is moved by the gap between the two start times, e.g. this start 1000, parent start 800,
     * time 50 seeks the parent to 250.
     */
    public ModelAnimationData withTime(long currentTime, long time) {

        return new ModelAnimationData(
                this.currentAnimation,
                currentTime - time,
                this.paused,
                currentTime,
                0,
                this.speed,
                grabParent(parent -> parent.withTime(currentTime, this.startTime - parent.startTime + time))
        );
    }

    public ModelAnimationData withSpeed(long currentTime, float speed) {
        // A speed of 0 pauses instead and leaves the stored speed as it was.
        if (speed == 0) return paused(currentTime);
        if (this.speed == speed) return new ModelAnimationData(this);

        // Both branches keep elapsed time times speed the same, so playback does not jump. For
        // example, start 1000 with no pause, now 1400, speed 1 to 2 gives start 1200: 200 elapsed
        // at speed 2 matches 400 at speed 1. The pause total is folded in, hence the 0 below.
        long newStartTime;
        long newPauseTime;
        if (this.paused) {
            newStartTime = 0;
            newPauseTime = Math.round((this.pauseTime - this.startTime - this.pauseDuration) * (this.speed / speed));
        } else {
            newStartTime = currentTime + Math.round((this.startTime + this.pauseDuration - currentTime) * (double) (this.speed / speed));
            newPauseTime = 0;
        }

        return new ModelAnimationData(
                this.currentAnimation,
                newStartTime,
                this.paused,
                newPauseTime,
                0,
                speed,
                grabParent(parent -> parent.withSpeed(currentTime, speed))
        );
    }

    public ModelAnimationData withParent(ModelAnimationData parent, String interpolation, long time) {
        return new ModelAnimationData(
                this.currentAnimation,
                this.startTime,
                this.paused,
                this.pauseTime,
                this.pauseDuration,
                this.speed,
                parent == null ? null : new Parent(parent, interpolation, time)
        );
    }

    public ModelAnimationData reversed(long currentTime){
        return this.withSpeed(currentTime, -this.speed);
    }

    /**
     * Returns null, dropping the link, when there is no parent or the link holds no state.
     * Otherwise it applies the action and keeps the link's interpolation and time.
     */
    private Parent grabParent(Function<ModelAnimationData, ModelAnimationData> action) {
        if (parent == null || parent.parent() == null) return null;
        return new Parent(action.apply(this.parent.parent()), this.parent.interpolation(), this.parent.time());
    }

    public static final class Parent {
        public static final Codec<Parent> CODEC = Codec.lazyInitialized(() ->
                RecordCodecBuilder.create(instance ->
                        instance.group(
                                ModelAnimationData.CODEC.optionalFieldOf("parent").forGetter(parent -> Optional.ofNullable(parent.parent())),
                                Codec.STRING.optionalFieldOf("interpolation", "linear").forGetter(Parent::interpolation),
                                Codec.LONG.optionalFieldOf("time", 0L).forGetter(Parent::time)
                        ).apply(instance, (parent, interpolation, time) ->
                                new Parent(parent.orElse(null), interpolation, time))
                ));

        private final ModelAnimationData parent;
        private final String interpolation;
        private final long time;

        private Parent(ModelAnimationData parent, String interpolation, long time) {
            // Strips the given state's own parent, so links never go deeper than one level.
            if (parent != null && parent.parent() != null) {
                parent = parent.withParent(null, null, 0);
            }
            this.parent = parent;
            this.interpolation = interpolation;
            this.time = time;
        }

        public ModelAnimationData parent() {
            return parent;
        }

        public String interpolation() {
            return interpolation;
        }

        public long time() {
            return time;
        }
    }
}
