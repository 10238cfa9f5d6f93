package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.ByteBuf;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.text.TextCodecs: texts in the game's JSON text format.
public class class_8824 {
    public static final Codec<class_2561> field_46597 = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_2561, T>> decode(DynamicOps<T> ops, T input) {
            try {
                JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
                return DataResult.success(Pair.of(fromJson(json), ops.empty()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Invalid text: " + e.getMessage());
            }
        }

        @Override
        public <T> DataResult<T> encode(class_2561 input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, toJson(input)));
        }
    };

    // On the wire a text is its JSON string (no registry data is needed, so these work on any buffer).
    public static final class_9139<ByteBuf, class_2561> field_49666 = class_9135.field_48554.method_56432(
            s -> fromJson(JsonParser.parseString(s)), t -> toJson(t).toString());
    public static final class_9139<ByteBuf, class_2561> field_49668 = field_49666;
    public static final class_9139<ByteBuf, Optional<class_2561>> field_48985 = class_9139.method_56437(
            (buf, opt) -> {
                buf.writeBoolean(opt.isPresent());
                opt.ifPresent(t -> field_49666.encode(buf, t));
            },
            buf -> buf.readBoolean() ? Optional.of(field_49666.decode(buf)) : Optional.empty());

    public static class_5250 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new IllegalArgumentException("Empty text");
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) throw new IllegalArgumentException("Empty text list");
            class_5250 first = fromJson(array.get(0));
            for (int i = 1; i < array.size(); i++) first.method_10852(fromJson(array.get(i)));
            return first;
        }
        JsonObject obj = json.getAsJsonObject();
        class_5250 text;
        if (obj.has("text")) {
            text = class_2561.method_43470(obj.get("text").getAsString());
        } else if (obj.has("translate")) {
            Object[] args = new Object[0];
            if (obj.has("with")) {
                JsonArray with = obj.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement e = with.get(i);
                    args[i] = e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsNumber()
                            : e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : fromJson(e);
                }
            }
            String fallback = obj.has("fallback") ? obj.get("fallback").getAsString() : null;
            text = class_5250.method_43477(new class_7417.Translatable(obj.get("translate").getAsString(), fallback, args));
        } else if (obj.has("score")) {
            JsonObject score = obj.getAsJsonObject("score");
            text = class_5250.method_43477(new class_7417.Score(score.get("name").getAsString(), score.get("objective").getAsString()));
        } else if (obj.has("selector")) {
            Optional<class_2561> sep = obj.has("separator") ? Optional.of(fromJson(obj.get("separator"))) : Optional.empty();
            text = class_5250.method_43477(new class_7417.Selector(obj.get("selector").getAsString(), sep));
        } else if (obj.has("keybind")) {
            text = class_2561.method_43470(obj.get("keybind").getAsString());
        } else {
            throw new IllegalArgumentException("Don't know how to turn " + json + " into a Component");
        }
        class_2583 style = class_2583.field_24360;
        if (obj.has("color")) {
            class_5251 color = class_5251.method_27719(obj.get("color").getAsString()).result()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid color: " + obj.get("color")));
            style = style.method_27703(color);
        }
        style = new class_2583(style.color, flag(obj, "bold"), flag(obj, "italic"), flag(obj, "underlined"), flag(obj, "strikethrough"), flag(obj, "obfuscated"));
        text.method_10862(style);
        if (obj.has("extra")) {
            for (JsonElement e : obj.getAsJsonArray("extra")) text.method_10852(fromJson(e));
        }
        return text;
    }

    private static Boolean flag(JsonObject obj, String key) {
        return obj.has(key) ? obj.get(key).getAsBoolean() : null;
    }

    public static JsonElement toJson(class_2561 text) {
        JsonObject obj = new JsonObject();
        class_7417 content = text.method_10851();
        if (content instanceof class_7417.Translatable t) {
            obj.addProperty("translate", t.key());
            if (t.fallback() != null) obj.addProperty("fallback", t.fallback());
            if (t.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object a : t.args()) {
                    if (a instanceof class_2561 at) with.add(toJson(at));
                    else if (a instanceof Number n) with.add(n);
                    else if (a instanceof Boolean b) with.add(b);
                    else with.add(String.valueOf(a));
                }
                obj.add("with", with);
            }
        } else if (content instanceof class_7417.Score s) {
            JsonObject score = new JsonObject();
            score.addProperty("name", s.name());
            score.addProperty("objective", s.objective());
            obj.add("score", score);
        } else if (content instanceof class_7417.Selector s) {
            obj.addProperty("selector", s.pattern());
            s.separator().ifPresent(sep -> obj.add("separator", toJson(sep)));
        } else {
            obj.addProperty("text", content.asString());
        }
        class_2583 style = text.method_10866();
        if (style.color != null) obj.addProperty("color", style.color.asString());
        String[] names = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
        Boolean[] flags = {style.bold, style.italic, style.underlined, style.strikethrough, style.obfuscated};
        for (int i = 0; i < names.length; i++) if (flags[i] != null) obj.addProperty(names[i], flags[i]);
        if (!text.method_10855().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (class_2561 s : text.method_10855()) extra.add(toJson(s));
            obj.add("extra", extra);
        }
        if (obj.size() == 1 && obj.has("text")) return new JsonPrimitive(obj.get("text").getAsString());
        return obj;
    }

}
