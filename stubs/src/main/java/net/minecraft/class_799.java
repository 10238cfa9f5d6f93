package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelOverride: a model used when item predicates reach thresholds.
public class class_799 {
    private final class_2960 field_4268;
    private final List<class_5826> field_4269;

    public class_799(class_2960 modelId, List<class_5826> conditions) {
        this.field_4268 = modelId;
        this.field_4269 = List.copyOf(conditions);
    }

    public class_2960 method_3472() {
        return field_4268;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelOverride$Condition.
    public static class class_5826 {
        private final class_2960 field_28790;
        private final float field_28791;

        public class_5826(class_2960 type, float threshold) {
            this.field_28790 = type;
            this.field_28791 = threshold;
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelOverride$Deserializer.
    public static class class_800 implements JsonDeserializer<class_799> {
        protected class_800() {
        }

        @Override
        public class_799 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            class_2960 model = class_2960.method_60654(obj.get("model").getAsString());
            List<class_5826> conditions = new ArrayList<>();
            if (obj.has("predicate")) {
                for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("predicate").entrySet()) {
                    conditions.add(new class_5826(class_2960.method_60654(e.getKey()), e.getValue().getAsFloat()));
                }
            }
            return new class_799(model, conditions);
        }
    }
}
