/*
 * A block-model element that keeps its own UtilityModelRotation, a UUID and a map of simple
 * metadata values beside the data it passes to class_785. The nested Deserializer reads "from" and
 * "to" (shifting x and z by 8), an optional "rotation" through the Gson context, a "faces" object
 * that must not be empty, a required "uuid", optional "metadata" and an optional "shade" that
 * defaults to true. Any error in these fields ends the whole parse with an exception.
 */
package net.zenrolor.utility.render.model.json;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_3518;
import net.minecraft.class_783;
import net.minecraft.class_785;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class UtilityModelElement extends class_785{
    public final UUID uuid;
    /**
     * Non-null when built by the Deserializer, which uses UtilityModelRotation.DEFAULT in place of
     * a missing entry; the constructor itself accepts null.
     */
    public final UtilityModelRotation modelRotation;
    /**
     * Values are Boolean, String or Number when built by the Deserializer; its map is an empty
     * mutable map when the JSON has no metadata.
     */
    public final Map<String, Object> metadata;

    public UtilityModelElement(Vector3f from, Vector3f to, Map<class_2350, class_783> faces, @Nullable UtilityModelRotation rotation, boolean shade, UUID uuid, Map<String, Object> metadata) {
        // The rotation goes to modelRotation, not to the parent, which receives null in that
        // position.
        super(from, to, faces, null, shade);
        this.modelRotation = rotation;
        this.uuid = uuid;
        this.metadata = metadata;
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<UtilityModelElement> {
        private static final boolean DEFAULT_SHADE = true;

        /**
         * Protected, so it can be created only within this package or by subclasses.
         */
        protected Deserializer() {
        }

        public UtilityModelElement deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Vector3f vector3f = this.deserializeVec3f(jsonObject, "from");
            Vector3f vector3f2 = this.deserializeVec3f(jsonObject, "to");

            // The context must have a deserializer registered for UtilityModelRotation, such as
            // UtilityModelRotation.Deserializer, for this call to apply the origin scaling and the
            // three-value checks.
            UtilityModelRotation modelRotation = deserializeRotation(jsonObject, context);
            Map<class_2350, class_783> map = deserializeFacesValidating(context, jsonObject);
            // UUID.fromString throws IllegalArgumentException for a malformed string, which is not
            // a JsonParseException.
            UUID uuid = UUID.fromString(class_3518.method_15265(jsonObject, "uuid"));
            Map<String, Object> metadata = deserializeMetadata(jsonObject);
            boolean shade = class_3518.method_15258(jsonObject, "shade", DEFAULT_SHADE);
            return new UtilityModelElement(vector3f, vector3f2, map, modelRotation, shade, uuid, metadata);
        }

        private UtilityModelRotation deserializeRotation(JsonObject object, JsonDeserializationContext context) {
            if (object.has("rotation")) {
                return context.deserialize(object.get("rotation"), UtilityModelRotation.class);
            }
            return UtilityModelRotation.DEFAULT;
        }

        /**
         * Only the empty case is rejected here; the enum map cannot hold more than one face per
         * direction constant.
         */
        private Map<class_2350, class_783> deserializeFacesValidating(JsonDeserializationContext context, JsonObject object) {
            Map<class_2350, class_783> faces = deserializeFaces(context, object);
            if (faces.isEmpty()) {
                throw new JsonParseException("Expected between 1 and 6 unique faces, got 0");
            }
            return faces;
        }

        private Map<class_2350, class_783> deserializeFaces(JsonDeserializationContext context, JsonObject object) {
            Map<class_2350, class_783> map = Maps.newEnumMap(class_2350.class);
            JsonObject jsonObject = class_3518.method_15296(object, "faces");
            for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Each face key must name a direction; otherwise getDirection ends the parse.
                class_2350 direction = this.getDirection(entry.getKey());
                map.put(direction, context.deserialize(entry.getValue(), class_783.class));
            }

            return map;
        }

        private class_2350 getDirection(String name) {
            class_2350 direction = class_2350.method_10168(name);
            if (direction == null) throw new JsonParseException("Unknown facing: " + name);
            else return direction;
        }

        /**
         * Same three-entry check as in UtilityModelRotation, plus an offset of 8 on x and z but
         * not on y.
         */
        private Vector3f deserializeVec3f(JsonObject object, String name) {
            JsonArray jsonArray = class_3518.method_15261(object, name);
            if (jsonArray.size() != 3) {
                throw new JsonParseException("Expected 3 " + name + " values, found: " + jsonArray.size());
            } else {
                float[] floats = new float[3];

                for(int i = 0; i < floats.length; ++i) {
                    floats[i] = class_3518.method_15269(jsonArray.get(i), name + "[" + i + "]");
                }

                // So [-8, 0, -8] becomes (0, 0, 0) and [8, 16, 8] becomes (16, 16, 16). The
                // rotation origin gets no such shift; it is only divided by 16 when
                // UtilityModelRotation is read.
                return new Vector3f(floats[0] + 8F, floats[1], floats[2] + 8F);
            }
        }

        /**
         * Keeps only primitive entries and drops arrays, nested objects and JSON nulls. A
         * "metadata" value that is not an object makes getAsJsonObject throw ClassCastException.
         */
        private Map<String, Object> deserializeMetadata(JsonObject object) {
            Map<String, Object> map = new HashMap<>();
            if (object.has("metadata")) {
                JsonObject metadata = object.getAsJsonObject("metadata");
                for (Map.Entry<String, JsonElement> entry : metadata.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value instanceof JsonPrimitive primitive) {
                        if (primitive.isBoolean()) {
                            map.put(entry.getKey(), primitive.getAsBoolean());
                        } else if (primitive.isString()) {
                            map.put(entry.getKey(), primitive.getAsString());
                        } else if (primitive.isNumber()) {
                            // The Number is Gson's own type, not necessarily Integer or Double, so
                            // readers should use intValue or floatValue rather than cast.
                            map.put(entry.getKey(), primitive.getAsNumber());
                        }
                    }
                }
            }

            return map;
        }
    }
}
