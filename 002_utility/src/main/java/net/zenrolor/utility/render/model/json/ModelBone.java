/*
 * Reads one named bone of a model from JSON: its name, an optional rotation and an optional nested
 * ModelStructure of children. Rotation and children are handed back to the same Gson context, so
 * they are read by whatever that Gson instance uses for those types. Bones can therefore nest
 * through children.
 */
package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;

import org.joml.Vector3f;

@SuppressWarnings("DataFlowIssue")
@Environment(value = EnvType.CLIENT)
public record ModelBone (
        String name,
        UtilityModelRotation rotation,
        ModelStructure children
) {

    @Environment(value = EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<ModelBone> {

        @Override
        public ModelBone deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String name = deserializeName(jsonObject);
            UtilityModelRotation rotation = deserializeRotation(jsonObject, context);
            ModelStructure children = deserializeChildren(jsonObject, context);
            return new ModelBone(name, rotation, children);
        }

        protected String deserializeName(JsonObject object) {
            return class_3518.method_15265(object, "name");
        }

        protected UtilityModelRotation deserializeRotation(JsonObject object, JsonDeserializationContext context) {
            if (object.has("rotation")) {
                UtilityModelRotation rotation = context.deserialize(object.get("rotation"), UtilityModelRotation.class);
                // The rotation origin is moved 0.5 lower on y before the bone keeps it, e.g. an
                // origin of (0,8,0) becomes (0,7.5,0); add writes into a new vector, so the parsed
                // origin is not changed in place.
                return rotation.withOrigin(rotation.origin().add(0, -0.5f, 0, new Vector3f()));
            }
            // Bones without a rotation get UtilityModelRotation.DEFAULT, which receives no y
            // shift.
            return UtilityModelRotation.DEFAULT;
        }

        protected ModelStructure deserializeChildren(JsonObject object, JsonDeserializationContext context) {
            if (object.has("children")) {
                return context.deserialize(object.get("children"), ModelStructure.class);
            }
            // A bone without children gets ModelStructure.EMPTY instead of null.
            return ModelStructure.EMPTY;
        }
    }
}
