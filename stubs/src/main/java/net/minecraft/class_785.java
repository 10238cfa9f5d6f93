package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElement: a box (0..16 units) with its faces.
public class class_785 {
    public final Vector3f field_4228;
    public final Vector3f field_4231;
    public final Map<class_2350, class_783> field_4230;
    public final class_789 field_4232;
    public final boolean field_4229;

    public class_785(Vector3f from, Vector3f to, Map<class_2350, class_783> faces, class_789 rotation, boolean shade) {
        this.field_4228 = from;
        this.field_4231 = to;
        this.field_4230 = faces;
        this.field_4232 = rotation;
        this.field_4229 = shade;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElement$Deserializer.
    public static class class_786 implements JsonDeserializer<class_785> {
        protected class_786() {
        }

        @Override
        public class_785 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            Vector3f from = vec(obj, "from");
            Vector3f to = vec(obj, "to");
            if (from.x < -16 || from.y < -16 || from.z < -16 || from.x > 32 || from.y > 32 || from.z > 32) {
                throw new JsonParseException("'from' specifier exceeds the allowed boundaries: " + from);
            }
            if (to.x < -16 || to.y < -16 || to.z < -16 || to.x > 32 || to.y > 32 || to.z > 32) {
                throw new JsonParseException("'to' specifier exceeds the allowed boundaries: " + to);
            }
            class_789 rotation = obj.has("rotation") ? rotation(obj.getAsJsonObject("rotation")) : null;
            Map<class_2350, class_783> faces = new EnumMap<>(class_2350.class);
            for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("faces").entrySet()) {
                class_2350 dir = class_2350.method_10168(e.getKey());
                if (dir == null) throw new JsonParseException("Unknown facing: " + e.getKey());
                faces.put(dir, context.deserialize(e.getValue(), class_783.class));
            }
            if (faces.isEmpty()) throw new JsonParseException("Expected between 1 and 6 unique faces, got 0");
            boolean shade = !obj.has("shade") || obj.get("shade").getAsBoolean();
            return new class_785(from, to, faces, rotation, shade);
        }

        private static class_789 rotation(JsonObject obj) {
            Vector3f origin = vec(obj, "origin").mul(0.0625F);
            String axisName = obj.get("axis").getAsString();
            class_2350.class_2351 axis = switch (axisName) {
                case "x" -> class_2350.class_2351.field_11048;
                case "y" -> class_2350.class_2351.field_11052;
                case "z" -> class_2350.class_2351.field_11051;
                default -> throw new JsonParseException("Invalid rotation axis: " + axisName);
            };
            float angle = obj.get("angle").getAsFloat();
            if (angle != 0 && Math.abs(angle) != 22.5F && Math.abs(angle) != 45.0F) {
                throw new JsonParseException("Invalid rotation " + angle + " found, only -45/-22.5/0/22.5/45 allowed");
            }
            boolean rescale = obj.has("rescale") && obj.get("rescale").getAsBoolean();
            return new class_789(origin, axis, angle, rescale);
        }

        private static Vector3f vec(JsonObject obj, String key) {
            JsonArray a = obj.getAsJsonArray(key);
            if (a == null || a.size() != 3) throw new JsonParseException("Expected 3 " + key + " values, found: " + (a == null ? 0 : a.size()));
            return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
        }
    }
}
