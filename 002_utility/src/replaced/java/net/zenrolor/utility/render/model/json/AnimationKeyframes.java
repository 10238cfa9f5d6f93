/*
 * Stores the keyframe tracks of one bone in an animation and samples them at a given time, with
 * one time-sorted map each for rotation, position and scale. getVecFrame finds the keyframes on
 * either side of the time and turns the gap into a 0 to 1 fraction. It then asks the earlier
 * Keyframe to blend linearly or by spline, and the public getters apply per-channel sign changes.
 * The Deserializer fills the maps from JSON, scaling rotation and position values as it reads
 * them.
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

    /**
     * Keys are times; a null or empty map means the channel is not animated and its fallback value
     * is used.
     */
    @Nullable
    protected final TreeMap<Float, Keyframe> rotation;
    @Nullable
    protected final TreeMap<Float, Keyframe> position;
    @Nullable
    protected final TreeMap<Float, Keyframe> scale;

    public AnimationKeyframes(@Nullable TreeMap<Float, Keyframe> rotation, @Nullable TreeMap<Float, Keyframe> position, @Nullable TreeMap<Float, Keyframe> scale) {
        this.rotation = rotation;
        this.position = position;
        this.scale = scale;
    }

    public Vector3f getRotationFrame(float time, float totalDuration) {
        Vector3f euler = getVecFrame(time, rotation, new Vector3f(), totalDuration);
        // Sampled x and y rotation are negated and z is kept, e.g. (0.1,0.2,0.3) becomes
        // (-0.1,-0.2,0.3).
        return euler.mul(-1, -1, 1);
    }

    public Vector3f getPositionFrame(float time, float totalDuration) {
        // Position falls back to zero, and only x is negated.
        return getVecFrame(time, position, new Vector3f(), totalDuration).mul(-1, 1, 1);
    }

    public Vector3f getScaleFrame(float time, float totalDuration) {
        // Scale falls back to (1,1,1), so an unanimated bone keeps its size.
        return getVecFrame(time, scale, new Vector3f(1), totalDuration);
    }

    private Vector3f getVecFrame(float time, @Nullable TreeMap<Float, Keyframe> keyframes, Vector3f fallback, float totalDuration) {
        // Returns the fallback itself, which each getter creates fresh on every call.
        if (keyframes == null || keyframes.isEmpty()) {
            return fallback;
        }
        Map.Entry<Float, Keyframe> lower = keyframes.floorEntry(time);
        Map.Entry<Float, Keyframe> upper = keyframes.ceilingEntry(time);
        // Before the first key, the first keyframe's pre value is held.
        if (lower == null) {
            return new Vector3f(upper.getValue().getPre());
        }
        // After the last key, the last keyframe's post value is held.
        if (upper == null) {
            return new Vector3f(lower.getValue().getPost());
        }
        // When time falls exactly on a key, floor and ceiling are the same entry and its post
        // value is used.
        if (lower.getKey().equals(upper.getKey())) {
            return new Vector3f(lower.getValue().getPost());
        }
        float t1 = lower.getKey();
        float t2 = upper.getKey();
        if (t2 < t1) {
            if (t2 > time) {
                t1 -= totalDuration;
            } else {
                t2 += totalDuration;
            }
        }
        // Fraction of the way through the segment, e.g. keys at 1.0 and 3.0 with time 1.5 give t =
        // 0.25.
        float t = (time - t1) / (t2 - t1);
        if (lower.getValue().isSmooth() && upper.getValue().isSmooth()) {
            Map.Entry<Float, Keyframe> previousEntry = keyframes.lowerEntry(lower.getKey());
            // In the first segment the start keyframe doubles as the previous control point, and
            // in the last segment the end keyframe doubles as the following one, because
            // lowerEntry and higherEntry return null there.
            if (previousEntry == null) {
                previousEntry = keyframes.firstEntry();
            }
            Map.Entry<Float, Keyframe> nextEntry = keyframes.higherEntry(upper.getKey());
            if (nextEntry == null) {
                nextEntry = keyframes.lastEntry();
            }
            return lower.getValue().lerpPointCatmullrom(previousEntry.getValue(), upper.getValue(), nextEntry.getValue(), t);

        } else {
            // If either end of the segment is not smooth, the blend is linear.
            return lower.getValue().lerpPointLinear(upper.getValue(), t);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<AnimationKeyframes> {

        @Override
        public AnimationKeyframes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // This factor converts rotation values from degrees to radians, e.g. 90 becomes about
            // 1.571.
            TreeMap<Float, Keyframe> rotation = deserializeVecMap(jsonObject, "rotation", (float) Math.toRadians(1), context);
            // Position values are divided by 16, e.g. 16 becomes 1.0.
            TreeMap<Float, Keyframe> position = deserializeVecMap(jsonObject, "position", 0.0625f, context);
            TreeMap<Float, Keyframe> scale = deserializeVecMap(jsonObject, "scale", 1, context);
            return new AnimationKeyframes(rotation, position, scale);
        }

        protected TreeMap<Float, Keyframe> deserializeVecMap(JsonObject object, String name, float factor, JsonDeserializationContext context) {
            TreeMap<Float, Keyframe> map = new TreeMap<>();
            if (object.has(name)) {
                JsonElement element = object.get(name);
                // A number, an array or an object with post is one keyframe stored at time 0; any
                // other object is a map from time strings to keyframes.
                if (element.isJsonPrimitive() || element.isJsonArray() || element.getAsJsonObject().has("post")) {
                    Keyframe keyframe = context.deserialize(element, Keyframe.class);
                    map.put(0f, keyframe.withFactor(factor));
                } else {
                    JsonObject mapObject = element.getAsJsonObject();
                    for (String key : mapObject.keySet()) {
                        // Keys must parse as floats, e.g. "0.5"; keys with the same float value,
                        // such as "1" and "1.0", overwrite each other.
                        float time = Float.parseFloat(key);
                        Keyframe keyframe = context.deserialize(mapObject.get(key), Keyframe.class);
                        map.put(time, keyframe.withFactor(factor));
                    }
                }
            }
            // A missing channel yields an empty map, not null.
            return map;
        }
    }
}
