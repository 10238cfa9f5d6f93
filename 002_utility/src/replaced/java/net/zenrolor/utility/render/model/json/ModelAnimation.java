/*
 * Holds a parsed animation: its name, length, loop behaviour, loop delay, and per-bone keyframe
 * tracks keyed by bone name. calcTimecode maps a raw time to a position inside the animation
 * according to the loop mode. When the JSON gives no animation_length, the Deserializer takes the
 * latest keyframe time across all bones and channels as the length.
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

@SuppressWarnings("DataFlowIssue")
@Environment(value = EnvType.CLIENT)
public record ModelAnimation(
        String name,
        float animationLength,
        LoopMode loopMode,
        String loopDelay,
        Map<String, AnimationKeyframes> bones
) {

    public double calcTimecode(double time) {
        // The input is divided by 20 before it is compared with animationLength, e.g. 50 becomes
        // 2.5.
        double timecode = time / 20d;
        return switch (loopMode) {
            // The loop delay string is parsed on every call, so a non-numeric value throws
            // NumberFormatException here. The wrapped time is capped at animationLength, so during
            // the delay part of each cycle the result stays at animationLength.
            case LOOP -> Math.min(class_3532.method_15367(timecode, animationLength + Double.parseDouble(loopDelay)), animationLength);
            // HOLD stops at the end, e.g. length 2 and timecode 2.5 give 2.
            case HOLD -> Math.min(timecode, animationLength);
            // ONCE snaps back to 0 once past the end, so the same example gives 0.
            case ONCE -> timecode > animationLength ? 0 : timecode;
        };
    }

    @Environment(value = EnvType.CLIENT)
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
                // Without animation_length, the length is the largest last key over every bone's
                // position, rotation and scale tracks, e.g. last keys 1.5 and 2.0 give 2.0; with
                // no bones or no keys it stays 0.
                animationLength = 0;
                for (AnimationKeyframes keyframes : bones.values()) {
                    // Tracks may be null or empty, and both are treated as ending at 0.
                    float lastPos = keyframes.position != null && !keyframes.position.isEmpty() ? keyframes.position.lastKey() : 0f;
                    float lastRot = keyframes.rotation != null && !keyframes.rotation.isEmpty() ? keyframes.rotation.lastKey() : 0f;
                    float lastScale = keyframes.scale != null && !keyframes.scale.isEmpty() ? keyframes.scale.lastKey() : 0f;
                    float max = Math.max(lastPos, Math.max(lastRot, lastScale));
                    if (animationLength < max) {
                        animationLength = max;
                    }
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
            // A missing loop_mode defaults to the id of ONCE.
            return LoopMode.getFromId(class_3518.method_15253(object, "loop_mode", LoopMode.ONCE.method_15434()));
        }

        protected String deserializeLoopDelay(JsonObject object) {
            // The delay is kept as a string and defaults to "0", so it is only checked when
            // calcTimecode parses it.
            return class_3518.method_15253(object, "loop_delay", "0");
        }

        protected Map<String, AnimationKeyframes> deserializeBones(JsonObject object, JsonDeserializationContext context) {
            HashMap<String, AnimationKeyframes> map = new HashMap<>();
            if (object.has("bones")) {
                JsonObject niceMap = object.get("bones").getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : niceMap.entrySet()) {
                    // Each value under bones is read as AnimationKeyframes through the context and
                    // keyed by the bone name exactly as written.
                    var keyFrames = context.<AnimationKeyframes>deserialize(entry.getValue(), AnimationKeyframes.class);
                    map.put(entry.getKey(), keyFrames);
                }
            }
            return map;
        }
    }
}
