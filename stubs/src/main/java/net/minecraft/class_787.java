package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElementTexture: a face's uv box and rotation.
public class class_787 {
    public float[] field_4235;
    public final int field_4234;

    public class_787(float[] uvs, int rotation) {
        this.field_4235 = uvs;
        this.field_4234 = rotation;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElementTexture$Deserializer.
    public static class class_788 implements JsonDeserializer<class_787> {
        protected class_788() {
        }

        @Override
        public class_787 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            float[] uvs = null;
            if (obj.has("uv")) {
                JsonArray a = obj.getAsJsonArray("uv");
                if (a.size() != 4) throw new JsonParseException("Expected 4 uv values, found: " + a.size());
                uvs = new float[4];
                for (int i = 0; i < 4; i++) uvs[i] = a.get(i).getAsFloat();
            }
            int rotation = obj.has("rotation") ? obj.get("rotation").getAsInt() : 0;
            if (rotation < 0 || rotation % 90 != 0 || rotation / 90 > 3) {
                throw new JsonParseException("Invalid rotation " + rotation + " found, only 0/90/180/270 allowed");
            }
            return new class_787(uvs, rotation);
        }
    }
}
