package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.io.Reader;

// Stand-in for Minecraft's net.minecraft.util.JsonHelper.
public class class_3518 {
    public static boolean method_15286(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    public static String method_15287(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + e);
    }

    public static String method_15265(JsonObject o, String name) {
        if (o.has(name)) return method_15287(o.get(name), name);
        throw new JsonSyntaxException("Missing " + name + ", expected to find a string");
    }

    public static String method_15253(JsonObject o, String name, String fallback) {
        return o.has(name) ? method_15287(o.get(name), name) : fallback;
    }

    public static boolean method_15270(JsonObject o, String name) {
        if (!o.has(name)) throw new JsonSyntaxException("Missing " + name + ", expected to find a Boolean");
        JsonElement e = o.get(name);
        if (e.isJsonPrimitive()) return e.getAsBoolean();
        throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + e);
    }

    public static boolean method_15258(JsonObject o, String name, boolean fallback) {
        return o.has(name) ? method_15270(o, name) : fallback;
    }

    public static float method_15269(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsFloat();
        throw new JsonSyntaxException("Expected " + name + " to be a Float, was " + e);
    }

    public static float method_15259(JsonObject o, String name) {
        if (o.has(name)) return method_15269(o.get(name), name);
        throw new JsonSyntaxException("Missing " + name + ", expected to find a Float");
    }

    public static int method_15257(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        throw new JsonSyntaxException("Expected " + name + " to be a Int, was " + e);
    }

    public static JsonObject method_15296(JsonObject o, String name) {
        if (o.has(name) && o.get(name).isJsonObject()) return o.getAsJsonObject(name);
        throw new JsonSyntaxException("Missing " + name + ", expected to find a JsonObject");
    }

    public static JsonArray method_15261(JsonObject o, String name) {
        if (o.has(name) && o.get(name).isJsonArray()) return o.getAsJsonArray(name);
        throw new JsonSyntaxException("Missing " + name + ", expected to find a JsonArray");
    }

    public static <T> T method_15276(Gson gson, Reader reader, Class<T> type) {
        T value = gson.fromJson(reader, type);
        if (value == null) throw new JsonParseException("JSON data was null or empty");
        return value;
    }
}
