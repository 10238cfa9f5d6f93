package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.Transformation: rotation (degrees), translation, scale.
public class class_804 {
    public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f field_4287;
    public final Vector3f field_4286;
    public final Vector3f field_4285;

    public class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.field_4287 = new Vector3f(rotation);
        this.field_4286 = new Vector3f(translation);
        this.field_4285 = new Vector3f(scale);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_804 t && field_4287.equals(t.field_4287) && field_4286.equals(t.field_4286) && field_4285.equals(t.field_4285);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * field_4287.hashCode() + field_4286.hashCode()) + field_4285.hashCode();
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.Transformation$Deserializer.
    public static class class_805 implements JsonDeserializer<class_804> {
        protected class_805() {
        }

        // Translation is given in 1/16 block and limited to +-5 blocks; scale is limited to +-4.
        @Override
        public class_804 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            Vector3f rotation = vec(obj, "rotation", new Vector3f());
            Vector3f translation = vec(obj, "translation", new Vector3f()).mul(0.0625F);
            translation.set(clamp(translation.x, 5), clamp(translation.y, 5), clamp(translation.z, 5));
            Vector3f scale = vec(obj, "scale", new Vector3f(1.0F, 1.0F, 1.0F));
            scale.set(clamp(scale.x, 4), clamp(scale.y, 4), clamp(scale.z, 4));
            return new class_804(rotation, translation, scale);
        }

        private static float clamp(float v, float limit) {
            return Math.max(-limit, Math.min(limit, v));
        }

        private static Vector3f vec(JsonObject obj, String key, Vector3f fallback) {
            if (!obj.has(key)) return fallback;
            JsonArray a = obj.getAsJsonArray(key);
            if (a.size() != 3) throw new JsonParseException("Expected 3 " + key + " values, found: " + a.size());
            return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
        }
    }
}
