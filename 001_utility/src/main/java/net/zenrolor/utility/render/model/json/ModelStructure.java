package net.zenrolor.utility.render.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3518;

/**
 * Which elements and meshes of a model are baked, by uuid, and the bones nested below them.
 * A model's "structure" and each bone's "children" are read into one of these.
 */
@Environment(EnvType.CLIENT)
public record ModelStructure(List<UUID> elements, List<UUID> meshes, List<ModelBone> bones) {
    /**
     * Shared by every model and bone without a structure, so its lists must not be changed.
     */
    public static final ModelStructure EMPTY = new ModelStructure(List.of(), List.of(), List.of());

    public boolean isEmpty() {
        return elements.isEmpty() && meshes.isEmpty() && bones.isEmpty();
    }

    @Environment(EnvType.CLIENT)
    public static class Deserializer implements JsonDeserializer<ModelStructure> {

        /**
         * Reads {"elements": [uuid...], "meshes": [uuid...], "bones": [bone...]}; each key may be
         * left out and then gives an empty list.
         */
        @Override
        public ModelStructure deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            List<UUID> elements = deserializeUuids(jsonObject, "elements");
            List<UUID> meshes = deserializeUuids(jsonObject, "meshes");
            List<ModelBone> bones = new ArrayList<>();
            if (jsonObject.has("bones")) {
                for (JsonElement bone : class_3518.method_15261(jsonObject, "bones")) {
                    bones.add(context.deserialize(bone, ModelBone.class));
                }
            }
            return new ModelStructure(elements, meshes, bones);
        }

        private List<UUID> deserializeUuids(JsonObject object, String name) {
            List<UUID> list = new ArrayList<>();
            if (object.has(name)) {
                JsonArray jsonArray = class_3518.method_15261(object, name);
                for (int i = 0; i < jsonArray.size(); i++) {
                    // A malformed uuid makes UUID.fromString throw IllegalArgumentException, as in
                    // ModelMesh.
                    list.add(UUID.fromString(class_3518.method_15287(jsonArray.get(i), name + "[" + i + "]")));
                }
            }
            return list;
        }
    }
}
