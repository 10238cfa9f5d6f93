package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// Stand-in for Minecraft's net.minecraft.nbt.StringNbtReader: reads SNBT.
public class class_2522 {
    private static final SimpleCommandExceptionType TRAILING = new SimpleCommandExceptionType(new LiteralMessage("Unexpected trailing data"));
    private static final SimpleCommandExceptionType EXPECTED_KEY = new SimpleCommandExceptionType(new LiteralMessage("Expected key"));
    private static final SimpleCommandExceptionType EXPECTED_VALUE = new SimpleCommandExceptionType(new LiteralMessage("Expected value"));
    private static final DynamicCommandExceptionType INVALID_ARRAY = new DynamicCommandExceptionType(t -> new LiteralMessage("Invalid array type '" + t + "'"));
    private static final Pattern DOUBLE_NO_SUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final StringReader reader;

    public class_2522(StringReader reader) {
        this.reader = reader;
    }

    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        class_2522 r = new class_2522(new StringReader(snbt));
        class_2487 c = r.method_10727();
        r.reader.skipWhitespace();
        if (r.reader.canRead()) throw TRAILING.createWithContext(r.reader);
        return c;
    }

    public class_2487 method_10727() throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect('{');
        class_2487 c = new class_2487();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = reader.readString();
            if (key.isEmpty()) {
                reader.setCursor(start);
                throw EXPECTED_KEY.createWithContext(reader);
            }
            reader.skipWhitespace();
            reader.expect(':');
            c.method_10566(key, method_10723());
            if (!separator()) break;
            if (!reader.canRead()) throw EXPECTED_KEY.createWithContext(reader);
        }
        reader.skipWhitespace();
        reader.expect('}');
        return c;
    }

    public class_2520 method_10723() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw EXPECTED_VALUE.createWithContext(reader);
        char c = reader.peek();
        if (c == '{') return method_10727();
        if (c == '[') return parseArrayOrList();
        if (StringReader.isQuotedStringStart(c)) return class_2519.method_23256(reader.readQuotedString());
        int start = reader.getCursor();
        String s = reader.readUnquotedString();
        if (s.isEmpty()) {
            reader.setCursor(start);
            throw EXPECTED_VALUE.createWithContext(reader);
        }
        return parsePrimitive(s);
    }

    private static class_2520 parsePrimitive(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return class_2494.method_23244(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return new class_2520.Num(class_2520.BYTE_TYPE, Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return new class_2520.Num(class_2520.LONG_TYPE, Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return new class_2520.Num(class_2520.SHORT_TYPE, Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return new class_2520.Num(class_2520.INT_TYPE, Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return new class_2520.Num(class_2520.DOUBLE_TYPE, Double.parseDouble(s.substring(0, s.length() - 1)));
            if (DOUBLE_NO_SUFFIX.matcher(s).matches()) return new class_2520.Num(class_2520.DOUBLE_TYPE, Double.parseDouble(s));
            if (s.equalsIgnoreCase("true")) return new class_2520.Num(class_2520.BYTE_TYPE, (byte) 1);
            if (s.equalsIgnoreCase("false")) return new class_2520.Num(class_2520.BYTE_TYPE, (byte) 0);
        } catch (NumberFormatException ignored) {
        }
        return class_2519.method_23256(s);
    }

    private class_2520 parseArrayOrList() throws CommandSyntaxException {
        if (reader.canRead(3) && !StringReader.isQuotedStringStart(reader.peek(1)) && reader.peek(2) == ';') {
            reader.expect('[');
            int start = reader.getCursor();
            char t = reader.read();
            reader.read();
            byte type = switch (t) {
                case 'B' -> class_2520.BYTE_ARRAY_TYPE;
                case 'I' -> class_2520.INT_ARRAY_TYPE;
                case 'L' -> class_2520.LONG_ARRAY_TYPE;
                default -> {
                    reader.setCursor(start);
                    throw INVALID_ARRAY.createWithContext(reader, String.valueOf(t));
                }
            };
            List<Long> values = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                class_2520 e = method_10723();
                if (!(e instanceof class_2520.Num n)) throw EXPECTED_VALUE.createWithContext(reader);
                values.add(n.value().longValue());
                if (!separator()) break;
            }
            reader.skipWhitespace();
            reader.expect(']');
            return new class_2520.Arr(type, values.stream().mapToLong(Long::longValue).toArray());
        }
        reader.expect('[');
        class_2499 list = new class_2499();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            list.add(method_10723());
            if (!separator()) break;
        }
        reader.skipWhitespace();
        reader.expect(']');
        return list;
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }
}
