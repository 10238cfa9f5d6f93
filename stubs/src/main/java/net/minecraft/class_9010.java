package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

// Stand-in for Minecraft's net.minecraft.util.JsonReaderUtils.
public class class_9010 {
    // Reads one JSON value at the reader's cursor and decodes it with the codec.
    public static <T> T method_55377(class_7225.class_7874 registries, StringReader reader, Codec<T> codec) throws CommandSyntaxException {
        String s = reader.getString();
        int start = reader.getCursor();
        int end = jsonEnd(s, start);
        JsonElement json;
        try {
            json = JsonParser.parseString(s.substring(start, end));
        } catch (JsonParseException e) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException().createWithContext(reader, e.getMessage());
        }
        reader.setCursor(end);
        var result = codec.parse(JsonOps.INSTANCE, json);
        return result.result().orElseThrow(() -> new IllegalArgumentException(result.error().map(Object::toString).orElse("Invalid value: " + json)));
    }

    // End index of the JSON value (object, array, string or bare word) starting at start.
    static int jsonEnd(String s, int start) {
        int i = start;
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        if (i >= s.length()) return i;
        char c = s.charAt(i);
        if (c == '"') return stringEnd(s, i);
        if (c == '{' || c == '[') {
            int depth = 0;
            while (i < s.length()) {
                char ch = s.charAt(i);
                if (ch == '"') {
                    i = stringEnd(s, i);
                    continue;
                }
                if (ch == '{' || ch == '[') depth++;
                else if (ch == '}' || ch == ']') {
                    depth--;
                    if (depth == 0) return i + 1;
                }
                i++;
            }
            return i;
        }
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "+-._".indexOf(s.charAt(i)) >= 0)) i++;
        return i;
    }

    private static int stringEnd(String s, int i) {
        i++;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (ch == '\\') i += 2;
            else if (ch == '"') return i + 1;
            else i++;
        }
        return i;
    }
}
