/*
 * Describes one face of a mesh as an ordered list of vertex names, a map from each vertex name to
 * a texture coordinate, and a texture id; the nested Deserializer reads all three from JSON.
 * Parsing checks that a face names three or four vertices and that the uv object has a two-number
 * entry for each of them. The record's constructor then pads any non-empty vertex list to at least
 * four entries, so triangles and quads can be handled the same way.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector2f;

@SuppressWarnings("DataFlowIssue")
@Environment(EnvType.CLIENT)
public record ModelMeshFace(@NotNull List<String> vertices, @NotNull Map<String, Vector2f> uv, @NotNull String textureId) {

    /**
     * Copies the incoming list so that padding never touches the caller's list; a triangle [a, b,
     * c] becomes [a, b, c, a]. An empty list throws from getFirst, but the Deserializer never
     * passes fewer than three names.
     */
    public ModelMeshFace(List<String> vertices, Map<String, Vector2f> uv, String textureId) {
        this.vertices = new ArrayList<>(vertices);
        while (this.vertices.size() < 4) {
            this.vertices.add(this.vertices.getFirst());
        }
        // The uv map is stored as given, keyed by vertex name, so lookups must use the names held
        // in vertices.
        this.uv = uv;
        this.textureId = textureId;
    }

    @Override
    public @NotNull List<String> vertices() {
        return vertices;
    }

    @Override
    public @NotNull Map<String, Vector2f> uv() {
        return uv;
    }

    @Override
    public @NotNull String textureId() {
        return textureId;
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<ModelMeshFace> {

        /**
         * Protected, so only code in this package or subclasses can create it.
         */
        protected Deserializer() {
        }

        @Override
        public ModelMeshFace deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            List<String> vertices = deserializeVertices(jsonObject);
            Map<String, Vector2f> uv = deserializeUv(jsonObject, vertices);
            String texture = deserializeTexture(jsonObject);

            return new ModelMeshFace(vertices, uv, texture);
        }

        private List<String> deserializeVertices(JsonObject object) {
            JsonArray jsonArray = class_3518.method_15261(object, "vertices");
            // Only three or four names pass; two or five fail with the count in the message.
            if (jsonArray.size() >= 3 && jsonArray.size() <= 4) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); ++i) {
                    list.add(class_3518.method_15287(jsonArray.get(i), "vertices[" + i + "]"));
                }
                return list;
            }
            throw new JsonParseException("Expected 3 or 4 vertices, found: " + jsonArray.size());
        }

        private Map<String, Vector2f> deserializeUv(JsonObject object, List<String> vertices) {
            // Only uv entries for the listed vertices are read, so extra keys in the uv object are
            // ignored, and a vertex named twice yields one map entry.
            Map<String, Vector2f> map = new HashMap<>();
            JsonObject uvs = object.get("uv").getAsJsonObject();
            for (String vertex : vertices) {
                map.put(vertex, deserializeVec2f(uvs, vertex));
            }
            return map;
        }

        private String deserializeTexture(JsonObject object) {
            return class_3518.method_15265(object, "texture");
        }

        private Vector2f deserializeVec2f(JsonObject object, String name) {
            JsonArray jsonArray = class_3518.method_15261(object, name);
            // Each coordinate needs exactly two numbers, e.g. "a": [0, 16] gives (0,16).
            if (jsonArray.size() != 2) {
                throw new JsonParseException("Expected 2 " + name + " values, found: " + jsonArray.size());
            }
            float[] values = new float[2];
            for (int i = 0; i < values.length; ++i) {
                values[i] = class_3518.method_15269(jsonArray.get(i), name + "[" + i + "]");
            }
            return new Vector2f(values[0], values[1]);
        }
    }
}
