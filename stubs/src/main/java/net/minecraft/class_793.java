package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Either;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.JsonUnbakedModel: a block/item model file.
public class class_793 implements class_1100 {
    private static final class_796 field_4249 = new class_796();
    static final Gson field_4254 = new GsonBuilder()
            .registerTypeAdapter(class_793.class, new class_795())
            .registerTypeAdapter(class_785.class, new class_785.class_786())
            .registerTypeAdapter(class_783.class, new class_783.class_784())
            .registerTypeAdapter(class_787.class, new class_787.class_788())
            .registerTypeAdapter(class_804.class, new class_804.class_805())
            .registerTypeAdapter(class_809.class, new class_809.class_810())
            .registerTypeAdapter(class_799.class, new class_799.class_800())
            .create();

    private final List<class_785> field_4245;
    private final class_4751 field_21857;
    private final Boolean field_4244;
    private final class_809 field_4250;
    private final List<class_799> field_4255;
    public String field_4252 = "";
    protected final Map<String, Either<class_4730, String>> field_4251;
    protected class_793 field_4253;
    protected class_2960 field_4247;

    public class_793(class_2960 parentId, List<class_785> elements, Map<String, Either<class_4730, String>> textureMap,
                     Boolean ambientOcclusion, class_4751 guiLight, class_809 transformations, List<class_799> overrides) {
        this.field_4245 = elements;
        this.field_4244 = ambientOcclusion;
        this.field_21857 = guiLight;
        this.field_4251 = textureMap;
        this.field_4247 = parentId;
        this.field_4250 = transformations;
        this.field_4255 = overrides;
    }

    public static class_793 method_3437(Reader reader) {
        class_793 model = field_4254.fromJson(reader, class_793.class);
        if (model == null) throw new JsonParseException("Empty model");
        return model;
    }

    public List<class_785> method_3433() {
        return field_4245.isEmpty() && field_4253 != null ? field_4253.method_3433() : field_4245;
    }

    public boolean method_3444() {
        if (field_4244 != null) return field_4244;
        return field_4253 == null || field_4253.method_3444();
    }

    public class_4751 method_24298() {
        if (field_21857 != null) return field_21857;
        return field_4253 != null ? field_4253.method_24298() : class_4751.field_21859;
    }

    public List<class_799> method_3434() {
        return field_4255;
    }

    public class_793 method_3431() {
        return field_4253 == null ? this : field_4253.method_3431();
    }

    // Own transformations where given, otherwise the parent's.
    public class_809 method_3443() {
        if (field_4250 != class_809.field_4301 || field_4253 == null) return field_4250;
        return field_4253.method_3443();
    }

    @Override
    public void method_45785(Function<class_2960, class_1100> modelLoader) {
        if (field_4253 == null && field_4247 != null && modelLoader.apply(field_4247) instanceof class_793 parent) {
            if (parent != this) {
                field_4253 = parent;
                parent.method_45785(modelLoader);
            }
        }
    }

    // Follows "#name" references through this model and its parents; unresolved names give the missing sprite.
    public class_4730 method_24077(String spriteName) {
        String name = spriteName.startsWith("#") ? spriteName.substring(1) : spriteName;
        List<String> seen = new ArrayList<>();
        while (true) {
            Either<class_4730, String> entry = method_3442(name);
            if (entry == null) break;
            if (entry.left().isPresent()) return entry.left().get();
            name = entry.right().get();
            if (seen.contains(name)) break;
            seen.add(name);
        }
        return new class_4730(class_1059.field_5275, class_1047.method_4539());
    }

    private Either<class_4730, String> method_3442(String name) {
        for (class_793 model = this; model != null; model = model.field_4253) {
            Either<class_4730, String> entry = model.field_4251.get(name);
            if (entry != null) return entry;
        }
        return null;
    }

    @Override
    public class_1087 method_4753(class_7775 baker, Function<class_4730, class_1058> textureGetter, class_3665 rotationContainer) {
        return method_3446(baker, this, textureGetter, rotationContainer, true);
    }

    public class_1087 method_3446(class_7775 baker, class_793 parent, Function<class_4730, class_1058> textureGetter,
                                  class_3665 settings, boolean hasDepth) {
        class_1058 particle = textureGetter.apply(method_24077("particle"));
        class_806 overrides = method_3434().isEmpty() ? class_806.field_4292 : new class_806(baker, parent, method_3434());
        if (method_3431() == class_1088.field_5389) {
            return new class_1090(method_3443(), overrides, particle, method_24298().method_24299());
        }
        class_1093.class_1094 builder = new class_1093.class_1094(this, overrides, hasDepth).method_4747(particle);
        for (class_785 element : method_3433()) {
            for (Map.Entry<class_2350, class_783> e : element.field_4230.entrySet()) {
                class_783 face = e.getValue();
                class_1058 sprite = textureGetter.apply(method_24077(face.comp_2869()));
                class_777 quad = field_4249.method_3468(element.field_4228, element.field_4231, face, sprite, e.getKey(),
                        settings, element.field_4232, element.field_4229);
                if (face.comp_2867() == null) {
                    builder.method_4748(quad);
                } else {
                    builder.method_4745(class_2350.method_23225(settings.method_3509().method_22936(), face.comp_2867()), quad);
                }
            }
        }
        return builder.method_4746();
    }

    @Override
    public String toString() {
        return field_4252;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.JsonUnbakedModel$GuiLight.
    public enum class_4751 {
        field_21858("front"),
        field_21859("side");

        private final String field_21860;

        class_4751(String name) {
            this.field_21860 = name;
        }

        public static class_4751 method_24300(String name) {
            for (class_4751 light : values()) {
                if (light.field_21860.equals(name)) return light;
            }
            throw new IllegalArgumentException("Invalid gui light: " + name);
        }

        public boolean method_24299() {
            return this == field_21859;
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.json.JsonUnbakedModel$Deserializer.
    public static class class_795 implements JsonDeserializer<class_793> {
        @Override
        public class_793 deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            List<class_785> elements = new ArrayList<>();
            if (obj.has("elements")) {
                for (JsonElement e : obj.getAsJsonArray("elements")) elements.add(context.deserialize(e, class_785.class));
            }
            Map<String, Either<class_4730, String>> textures = new HashMap<>();
            if (obj.has("textures")) {
                for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("textures").entrySet()) {
                    textures.put(e.getKey(), method_24079(class_1059.field_5275, e.getValue().getAsString()));
                }
            }
            String parent = obj.has("parent") ? obj.get("parent").getAsString() : "";
            Boolean ao = obj.has("ambientocclusion") ? obj.get("ambientocclusion").getAsBoolean() : null;
            class_809 display = obj.has("display") ? context.deserialize(obj.getAsJsonObject("display"), class_809.class) : class_809.field_4301;
            List<class_799> overrides = new ArrayList<>();
            if (obj.has("overrides")) {
                for (JsonElement e : obj.getAsJsonArray("overrides")) overrides.add(context.deserialize(e, class_799.class));
            }
            class_4751 guiLight = obj.has("gui_light") ? class_4751.method_24300(obj.get("gui_light").getAsString()) : null;
            return new class_793(parent.isEmpty() ? null : class_2960.method_60654(parent), elements, textures, ao, guiLight, display, overrides);
        }

        // "#name" is a reference to another texture variable; anything else is a sprite id in the atlas.
        public static Either<class_4730, String> method_24079(class_2960 atlasId, String name) {
            if (name.startsWith("#")) return Either.right(name.substring(1));
            class_2960 id = class_2960.method_12829(name);
            if (id == null) throw new JsonParseException(name + " is not valid resource location");
            return Either.left(new class_4730(atlasId, id));
        }
    }
}
