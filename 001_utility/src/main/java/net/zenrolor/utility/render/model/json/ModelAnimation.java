/*
 * Holds one named animation: its length, its loop mode, its loop delay and a set of keyframe
 * tracks for each bone name. The Deserializer reads these from JSON and hands each bone to the
 * Gson context as AnimationKeyframes. When no length is given, it derives one from the latest
 * keyframe time. calcTimecode maps an input time to a point inside that length according to the
 * loop mode.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;
import net.minecraft.class_3532;
import net.zenrolor.utility.data.LoopMode;

@Environment(EnvType.CLIENT)
public record ModelAnimation(String name, float animationLength, LoopMode loopMode,  String loopDelay, Map<String, AnimationKeyframes> bones) {
    /**
     * Zero length, ONCE and no bones: every input above 0 maps to timecode 0, and there are no
     * bones whose keyframes could be sampled.
     */
    public static final ModelAnimation IDENTITY = new ModelAnimation("identity", 0, LoopMode.ONCE, "0", Map.of());

    public double calcTimecode(double time) {
        // The input is divided by 20 before it is compared with animationLength. HOLD stops at the
        // end, so length 2 and time 60 give min(3, 2) = 2. ONCE drops back to 0 once past the end,
        // so time 50 gives 2.5 and then 0.
        double timecode = time / 20;
        return switch (loopMode) {
            // loopDelay is stored as text and parsed on every call, so a non-numeric value throws
            // NumberFormatException here rather than at load time; it widens the period passed to
            // method_15367, and min caps the result at animationLength.
            case LOOP -> Math.min(class_3532.method_15367(timecode, animationLength + Double.parseDouble(loopDelay)), animationLength);
            case HOLD -> Math.min(timecode, animationLength);
            case ONCE -> timecode > animationLength ? 0 : timecode;
        };
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<ModelAnimation> {
        @Override
        public ModelAnimation deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String name = deserializeName(jsonObject);
            LoopMode loopMode = deserializeLoopMode(jsonObject);
            String loopDelay = deserializeLoopDelay(jsonObject);
            Map<String, AnimationKeyframes> bones = deserializeBones(jsonObject, context);
            float animationLength;
            if (jsonObject.has("animation_length")) {
                animationLength = deserializeAnimationLength(jsonObject);
            } else {
                // Without "animation_length", the length is the largest last keyframe time across
                // every track of every bone; a bone whose position ends at 1.5 and whose rotation
                // ends at 2.0 gives 2.0, and no bones give 0.
                animationLength = 0;
                for (AnimationKeyframes keyframes : bones.values()) {
                    float lastPos = keyframes.position != null && !keyframes.position.isEmpty() ? keyframes.position.lastKey() : 0;
                    float lastRot = keyframes.rotation != null && !keyframes.rotation.isEmpty() ? keyframes.rotation.lastKey() : 0;
                    float lastScale = keyframes.scale != null && !keyframes.scale.isEmpty() ? keyframes.scale.lastKey() : 0;

                    float max = Math.max(lastPos, Math.max(lastRot, lastScale));
                    if (animationLength < max) animationLength = max;
                }
            }

            return new ModelAnimation(name, animationLength, loopMode, loopDelay, bones);
        }

        protected String deserializeName(JsonObject object) {
            return class_3518.method_15265(object, "name");
        }

        protected float deserializeAnimationLength(JsonObject object) {
            return class_3518.method_15259(object, "animation_length");
        }

        protected LoopMode deserializeLoopMode(JsonObject object) {
            // The default id is taken from LoopMode.ONCE, and the string read here is turned back
            // into a LoopMode by getFromId.
            return LoopMode.getFromId(class_3518.method_15253(object, "loop_mode", LoopMode.ONCE.method_15434()));
        }

        protected String deserializeLoopDelay(JsonObject object) {
            // The delay stays a string with default "0" and is only parsed as a number in
            // calcTimecode.
            return class_3518.method_15253(object, "loop_delay", "0");
        }

        protected Map<String, AnimationKeyframes> deserializeBones(JsonObject object, JsonDeserializationContext context) {
            HashMap<String, AnimationKeyframes> map = new HashMap<>();

            // A missing "bones" field gives an empty map, which also makes the derived length 0.
            if (object.has("bones")) {
                for (var entry : object.get("bones").getAsJsonObject().entrySet()) {
                    AnimationKeyframes keyFrames = context.deserialize(entry.getValue(), AnimationKeyframes.class);
                    map.put(entry.getKey(), keyFrames);
                }
            }

            return map;
        }
    }
}
