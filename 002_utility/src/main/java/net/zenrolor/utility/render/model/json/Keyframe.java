/*
 * Holds one animation keyframe as a pair of 3D values and blends between neighbouring keyframes. A
 * segment starts from a keyframe's post value and heads toward the next keyframe's pre value. It
 * does this either by linear interpolation or, for smooth keyframes, through
 * class_3532.method_41303 applied per axis with the two surrounding keyframes as extra control
 * points. The nested Deserializer builds a keyframe from a bare number, a three-element array or
 * an object with post, optional pre and lerp_mode. withFactor then rescales both values into the
 * caller's unit.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;
import net.minecraft.class_3532;
import net.minecraft.class_3542;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class Keyframe {

    /**
     * Value that a segment ending at this keyframe interpolates toward; it can differ from post to
     * make the curve jump at this keyframe's time.
     */
    protected final Vector3f pre;
    /**
     * Value that a segment starting at this keyframe interpolates from, and the value held exactly
     * at its time.
     */
    protected final Vector3f post;
    protected final LerpMode lerpMode;

    /**
     * A single value with LINEAR mode is stored as both pre and post, so the curve passes through
     * it without a jump.
     */
    public Keyframe(Vector3f val) {
        this(LerpMode.LINEAR, val);
    }

    public Keyframe(LerpMode lerpMode, Vector3f val) {
        this(lerpMode, val, val);
    }

    public Keyframe(LerpMode lerpMode, Vector3f pre, Vector3f post) {
        this.lerpMode = lerpMode;
        this.pre = pre;
        this.post = post;
    }

    /**
     * Blends from this keyframe's post toward nextPoint.pre, with delta clamped: 0 or less gives
     * this.post, and 1 or more gives nextPoint.post rather than nextPoint.pre.
     */
    public Vector3f lerpPointLinear(Keyframe nextPoint, float delta) {
        if (delta <= 0) {
            return this.post;
        }
        if (delta >= 1.0f) {
            return nextPoint.post;
        }
        // Writes into a fresh vector, so neither keyframe's stored values change; e.g. post
        // (0,0,0), next pre (10,0,0) and delta 0.25 give (2.5,0,0).
        return this.post.lerp(nextPoint.pre, delta, new Vector3f());
    }

    public Vector3f lerpPointCatmullrom(Keyframe previousPoint, Keyframe nextPoint, Keyframe followingPoint, float delta) {
        // Uses post of the keyframes before and at the segment start, and pre of the two after it,
        // matching the post-to-pre convention of the linear case.
        return catmullromSpline(previousPoint.post, this.post, nextPoint.pre, followingPoint.pre, delta);
    }

    /**
     * The endpoints return copies of start or end; between them each axis is computed
     * independently from the same four control values.
     */
    protected Vector3f catmullromSpline(Vector3f previous, Vector3f start, Vector3f end, Vector3f following, float t) {
        if (t <= 0) {
            return new Vector3f(start);
        }
        if (t >= 1.0f) {
            return new Vector3f(end);
        }
        return new Vector3f(
                class_3532.method_41303(t, previous.x(), start.x(), end.x(), following.x()),
                class_3532.method_41303(t, previous.y(), start.y(), end.y(), following.y()),
                class_3532.method_41303(t, previous.z(), start.z(), end.z(), following.z())
        );
    }

    public Vector3f getPre() {
        return pre;
    }

    public Vector3f getPost() {
        return post;
    }

    public boolean isSmooth() {
        // AnimationKeyframes uses the spline only when both ends of a segment are smooth.
        return lerpMode.equals(LerpMode.SMOOTH);
    }

    /**
     * Both vectors are multiplied into new ones, so the source keyframe is left unchanged and the
     * mode is kept.
     */
    public Keyframe withFactor(float factor) {
        return new Keyframe(
                lerpMode,
                pre.mul(factor, new Vector3f()),
                post.mul(factor, new Vector3f())
        );
    }

    @Environment(EnvType.CLIENT)
    public enum LerpMode implements class_3542 {
        LINEAR("linear"),
        /**
         * The string is the id returned by method_15434, so a SMOOTH mode written out as its id
         * reads back as SMOOTH through getFromId.
         */
        SMOOTH("catmullrom");

        private final String id;

        LerpMode(String id) {
            this.id = id;
        }


        @Override
        public String method_15434() {
            return this.id;
        }

        @SuppressWarnings("DataFlowIssue")
        public static LerpMode getFromId(String id) {
            // Both "smooth" and "catmullrom" select SMOOTH; any other id, including misspellings,
            // falls back to LINEAR instead of failing.
            return switch (id) {
                case "smooth", "catmullrom" -> SMOOTH;
                default -> LINEAR;
            };
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<Keyframe> {

        @Override
        public Keyframe deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (jsonElement.isJsonPrimitive()) {
                // A bare number fills all three axes, e.g. 5 becomes (5,5,5) with LINEAR mode.
                return new Keyframe(new Vector3f(jsonElement.getAsFloat()));
            }
            if (jsonElement.isJsonArray()) {
                return new Keyframe(deserializeVec3f(jsonElement.getAsJsonArray(), "keyframe"));
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            LerpMode lerpMode = deserializeLerpMode(jsonObject);
            // The object form requires post; without pre the keyframe uses post for both and has
            // no jump.
            Vector3f post = deserializeVec3f(class_3518.method_15261(jsonObject, "post"), "post");
            if (jsonObject.has("pre")) {
                Vector3f pre = deserializeVec3f(class_3518.method_15261(jsonObject, "pre"), "pre");
                return new Keyframe(lerpMode, pre, post);
            } else {
                return new Keyframe(lerpMode, post);
            }
        }

        protected LerpMode deserializeLerpMode(JsonObject object) {
            // A missing lerp_mode defaults to the LINEAR id.
            return LerpMode.getFromId(class_3518.method_15253(object, "lerp_mode", LerpMode.LINEAR.method_15434()));
        }

        protected Vector3f deserializeVec3f(JsonArray jsonArray, String name) {
            // Exactly three entries are required; any other count fails with the field name in the
            // message.
            if (jsonArray.size() != 3) {
                throw new JsonParseException("Expected 3 " + name + " values, found: " + jsonArray.size());
            }
            float[] values = new float[3];
            for (int i = 0; i < values.length; ++i) {
                JsonElement elt = jsonArray.get(i);
                if (class_3518.method_15286(elt)) {
                    // String entries are accepted too: spaces are removed before parsing, so "1
                    // .5" reads as 1.5, and a non-number throws NumberFormatException.
                    values[i] = Float.parseFloat(elt.getAsString().replace(" ", ""));
                } else {
                    values[i] = class_3518.method_15269(elt, name + "[" + i + "]");
                }
            }
            return new Vector3f(values[0], values[1], values[2]);
        }
    }

}
