package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelTransformation: one transformation per display context.
public class class_809 {
    public static final class_809 field_4301 = new class_809();

    public final class_804 field_4305;
    public final class_804 field_4307;
    public final class_804 field_4302;
    public final class_804 field_4304;
    public final class_804 field_4311;
    public final class_804 field_4300;
    public final class_804 field_4303;
    public final class_804 field_4306;

    private class_809() {
        this(class_804.field_4284, class_804.field_4284, class_804.field_4284, class_804.field_4284,
                class_804.field_4284, class_804.field_4284, class_804.field_4284, class_804.field_4284);
    }

    public class_809(class_804 thirdPersonLeftHand, class_804 thirdPersonRightHand, class_804 firstPersonLeftHand,
                     class_804 firstPersonRightHand, class_804 head, class_804 gui, class_804 ground, class_804 fixed) {
        this.field_4305 = thirdPersonLeftHand;
        this.field_4307 = thirdPersonRightHand;
        this.field_4302 = firstPersonLeftHand;
        this.field_4304 = firstPersonRightHand;
        this.field_4311 = head;
        this.field_4300 = gui;
        this.field_4303 = ground;
        this.field_4306 = fixed;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.ModelTransformation$Deserializer.
    // A left-hand entry defaults to the right-hand one.
    public static class class_810 implements JsonDeserializer<class_809> {
        protected class_810() {
        }

        @Override
        public class_809 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            class_804 thirdRight = get(context, obj, "thirdperson_righthand");
            class_804 thirdLeft = obj.has("thirdperson_lefthand") ? get(context, obj, "thirdperson_lefthand") : thirdRight;
            class_804 firstRight = get(context, obj, "firstperson_righthand");
            class_804 firstLeft = obj.has("firstperson_lefthand") ? get(context, obj, "firstperson_lefthand") : firstRight;
            return new class_809(thirdLeft, thirdRight, firstLeft, firstRight, get(context, obj, "head"),
                    get(context, obj, "gui"), get(context, obj, "ground"), get(context, obj, "fixed"));
        }

        private static class_804 get(JsonDeserializationContext context, JsonObject obj, String key) {
            return obj.has(key) ? context.deserialize(obj.get(key), class_804.class) : class_804.field_4284;
        }
    }
}
