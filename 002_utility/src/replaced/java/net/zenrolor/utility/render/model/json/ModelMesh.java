/*
 * Reads a mesh from JSON: named vertex positions, named faces that refer to those vertex names, an
 * optional rotation and a UUID. Vertices are parsed here into a map, with a fixed offset added on
 * x and z. Faces and the rotation are handed to the Gson context, so ModelMeshFace and
 * UtilityModelRotation are read by whatever that Gson instance uses for them. Face vertex names
 * are not checked against the vertex map here.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public record ModelMesh(
        Map<String, Vector3f> vertices,
        Map<String, ModelMeshFace> faces,
        UtilityModelRotation rotation,
        UUID uuid
) {

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<ModelMesh> {

        protected Deserializer() {
        }

        @Override
        public ModelMesh deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Map<String, Vector3f> vertices = deserializeVertices(jsonObject);
            Map<String, ModelMeshFace> faces = deserializeFaces(context, jsonObject);
            UtilityModelRotation rotation = deserializeRotation(jsonObject, context);
            // UUID.fromString throws IllegalArgumentException if the uuid string is not in the
            // standard hyphenated form.
            UUID uuid = UUID.fromString(class_3518.method_15265(jsonObject, "uuid"));

            return new ModelMesh(vertices, faces, rotation, uuid);
        }

        private Map<String, Vector3f> deserializeVertices(JsonObject object) {
            Map<String, Vector3f> map = new HashMap<>();
            JsonObject jsonObject = class_3518.method_15296(object, "vertices");

            for (String key : jsonObject.keySet()) {
                // Each vertex key becomes a map key, so faces must use the same strings to find
                // their positions.
                map.put(key, deserializeVec3f(jsonObject, key));
            }
            return map;
        }

        private Map<String, ModelMeshFace> deserializeFaces(JsonDeserializationContext context, JsonObject object) {
            Map<String, ModelMeshFace> map = new HashMap<>();
            JsonObject jsonObject = class_3518.method_15296(object, "faces");

            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                ModelMeshFace modelMeshFace = context.deserialize(value, ModelMeshFace.class);
                // Each face keeps its JSON key as its map key.
                map.put(key, modelMeshFace);
            }
            return map;
        }

        private UtilityModelRotation deserializeRotation(JsonObject object, JsonDeserializationContext context) {
            if (object.has("rotation")) {
                // Unlike in ModelBone, the rotation is kept as parsed, with no shift to its
                // origin.
                return context.deserialize(object.get("rotation"), UtilityModelRotation.class);
            }
            return UtilityModelRotation.DEFAULT;
        }

        private Vector3f deserializeVec3f(JsonObject object, String name) {
            JsonArray jsonArray = class_3518.method_15261(object, name);
            // Each vertex needs exactly three numbers; any other count fails with the vertex key
            // in the message.
            if (jsonArray.size() != 3) {
                throw new JsonParseException("Expected 3 " + name + " values, found: " + jsonArray.size());
            }
            float[] fs = new float[3];
            for (int i = 0; i < fs.length; ++i) {
                fs[i] = class_3518.method_15269(jsonArray.get(i), name + "[" + i + "]");
            }
            // x and z are shifted by 8 and y is left alone, e.g. [0, 0, 0] becomes (8, 0, 8) and
            // [-8, 4, 8] becomes (0, 4, 16).
            return new Vector3f(fs[0] + 8, fs[1], fs[2] + 8);
        }
    }
}
