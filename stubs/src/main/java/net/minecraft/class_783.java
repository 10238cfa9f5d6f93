package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElementFace.
public record class_783(class_2350 comp_2867, int comp_2868, String comp_2869, class_787 comp_2870) {
    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelElementFace$Deserializer.
    public static class class_784 implements JsonDeserializer<class_783> {
        protected class_784() {
        }

        @Override
        public class_783 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            class_2350 cullFace = obj.has("cullface") ? class_2350.method_10168(obj.get("cullface").getAsString()) : null;
            int tintIndex = obj.has("tintindex") ? obj.get("tintindex").getAsInt() : -1;
            if (!obj.has("texture")) throw new JsonParseException("Missing texture");
            String texture = obj.get("texture").getAsString();
            class_787 textureData = context.deserialize(obj, class_787.class);
            return new class_783(cullFace, tintIndex, texture, textureData);
        }
    }
}
