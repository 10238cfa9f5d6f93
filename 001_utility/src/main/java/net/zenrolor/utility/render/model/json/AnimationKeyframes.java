/*
 * Turns per-bone animation JSON into three sorted tracks (rotation, position and scale), each
 * mapping a time to a keyframe, and samples those tracks at a given time. The nested Deserializer
 * builds each track and applies a unit factor per channel. Each public getter passes one track to
 * getVecFrame, which finds the keyframes around the time and blends them with Catmull-Rom or
 * linearly, depending on their smooth flags. Rotation and position results then have axes negated,
 * and scale falls back to one instead of zero.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class AnimationKeyframes {
    @Nullable
    protected final TreeMap<Float, Keyframe> rotation;
    @Nullable
    protected final TreeMap<Float, Keyframe> position;
    @Nullable protected final TreeMap<Float, Keyframe> scale;

    public AnimationKeyframes(@Nullable TreeMap<Float, Keyframe> rotation, @Nullable TreeMap<Float, Keyframe> position, @Nullable TreeMap<Float, Keyframe> scale) {
        this.rotation = rotation;
        this.position = position;
        this.scale = scale;
    }

    /**
     * Negates x and y of the sampled value, so a track value (a, b, c) comes back as (-a, -b, c).
     */
    public Vector3f getRotationFrame(float time, float totalDuration) {
        return getVecFrame(time, rotation, new Vector3f(), totalDuration).mul(-1f, -1f, 1f);
    }

    /**
     * Only x is flipped here, unlike rotation, which flips both x and y.
     */
    public Vector3f getPositionFrame(float time, float totalDuration) {
        return getVecFrame(time, position, new Vector3f(), totalDuration).mul(-1f, 1f, 1f);
    }

    /**
     * The fallback is (1, 1, 1), so an absent or empty scale track leaves size unchanged, while
     * rotation and position fall back to zero.
     */
    public Vector3f getScaleFrame(float time, float totalDuration) {
        return getVecFrame(time, scale, new Vector3f(1f), totalDuration);
    }

    /**
     * floorEntry and ceilingEntry give the keys at or below and at or above time; with keys 0, 1
     * and 2 and time 0.5 they are 0 and 1, so t = (0.5 - 0) / (1 - 0) = 0.5.
     */
    private static Vector3f getVecFrame(float time, @Nullable TreeMap<Float, Keyframe> keyframes, Vector3f fallback, float totalDuration) {
        if (keyframes == null || keyframes.isEmpty()) return fallback;
        Map.Entry<Float, Keyframe> lower = keyframes.floorEntry(time);
        Map.Entry<Float, Keyframe> upper = keyframes.ceilingEntry(time);

        // Before the first key, lower is null and upper's pre value is held; after the last key,
        // lower's post value is held.
        if (lower == null) {
            return new Vector3f(upper.getValue().getPre());
        }

        if (upper == null) {
            return new Vector3f(lower.getValue().getPost());
        }

        // Landing exactly on a key yields the same entry twice; returning here also keeps t2 - t1
        // from being zero in the division below.
        if (lower.getKey().equals(upper.getKey()))
            return new Vector3f(lower.getValue().getPost());

        float t1 = lower.getKey();
        float t2 = upper.getKey();

        // If the keyframes overlap the end/start, offset one of them to prevent interpolation back from the end.
        if (t2 < t1)
            if (t2 > time)
                t1 -= totalDuration;
            else
                t2 += totalDuration;

        float t = (time - t1) / (t2 - t1);

        // Catmull-Rom needs four points; at either end of the track the missing neighbour becomes
        // firstEntry or lastEntry, which is then lower or upper itself.
        if (lower.getValue().isSmooth() && upper.getValue().isSmooth()) {
            Map.Entry<Float, Keyframe> previous = keyframes.lowerEntry(lower.getKey());
            if (previous == null)
                previous = keyframes.firstEntry();
            Map.Entry<Float, Keyframe> next = keyframes.higherEntry(upper.getKey());
            if (next == null)
                next = keyframes.lastEntry();
            return lower.getValue().lerpPointCatmullrom(previous.getValue(), upper.getValue(), next.getValue(), t);
        } else {
            // Linear blending is used whenever either of the two keyframes is not smooth.
            return lower.getValue().lerpPointLinear(upper.getValue(), t);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<AnimationKeyframes> {
        @Override
        public AnimationKeyframes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Rotation values are scaled by pi/180, which turns degrees into radians; position is
            // scaled by 1/16, and scale is kept as written.
            TreeMap<Float, Keyframe> rotation = deserializeVecMap(jsonObject, "rotation", (float) Math.PI / 180f, context);
            TreeMap<Float, Keyframe> position = deserializeVecMap(jsonObject, "position", 1f / 16, context);
            TreeMap<Float, Keyframe> scale = deserializeVecMap(jsonObject, "scale", 1, context);
            return new AnimationKeyframes(rotation, position, scale);
        }

        protected TreeMap<Float, Keyframe> deserializeVecMap(JsonObject object, String name, float factor, JsonDeserializationContext context) {
            TreeMap<Float, Keyframe> map = new TreeMap<>();

            if (object.has(name)) {
                JsonElement element = object.get(name);
                // A bare number, an array or an object with a "post" field counts as one keyframe
                // placed at time 0; any other object is read as a map from a time string to a
                // keyframe.
                if (element.isJsonPrimitive() || element.isJsonArray() || element.getAsJsonObject().has("post")) {
                    map.put(0f, context.<Keyframe>deserialize(element, Keyframe.class).withFactor(factor));
                } else {
                    JsonObject mapObject = element.getAsJsonObject();
                    for (String key : mapObject.keySet()) {
                        // Keys go through Float.parseFloat, so a non-numeric key throws
                        // NumberFormatException, and keys such as "1" and "1.0" land on the same
                        // entry, where the later one replaces the earlier.
                        map.put(Float.parseFloat(key), context.<Keyframe>deserialize(mapObject.get(key), Keyframe.class).withFactor(factor));
                    }
                }
            }

            // A missing field yields an empty map rather than null, so getVecFrame returns its
            // fallback for it.
            return map;
        }
    }

}
