package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.command.argument.ItemStringReader: "id" or "id[component=snbt,...]".
public class class_2291 {
    static final DynamicCommandExceptionType ID_INVALID = new DynamicCommandExceptionType(id -> class_2561.method_54159("argument.item.id.invalid", id));
    static final DynamicCommandExceptionType UNKNOWN_COMPONENT = new DynamicCommandExceptionType(id -> class_2561.method_54159("arguments.item.component.unknown", id));
    static final DynamicCommandExceptionType MALFORMED_COMPONENT = new DynamicCommandExceptionType(id -> class_2561.method_54159("arguments.item.component.malformed", id, ""));

    public class_2291(class_7225.class_7874 registries) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_7215 method_9789(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 id = class_2960.method_12835(reader);
        var item = class_7923.field_41178.method_55841(id);
        if (item.isEmpty()) {
            reader.setCursor(start);
            throw ID_INVALID.createWithContext(reader, id);
        }
        Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                int keyStart = reader.getCursor();
                class_2960 typeId = class_2960.method_12835(reader);
                class_9331 type = class_7923.field_49658.method_10223(typeId);
                if (type == null) {
                    reader.setCursor(keyStart);
                    throw UNKNOWN_COMPONENT.createWithContext(reader, typeId);
                }
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                int valueStart = reader.getCursor();
                class_2520 nbt = new class_2522(reader).method_10723();
                var value = ((Codec) type.method_57875()).parse(class_2509.field_11560, nbt).result();
                if (value.isEmpty()) {
                    reader.setCursor(valueStart);
                    throw MALFORMED_COMPONENT.createWithContext(reader, typeId);
                }
                components.put(type, value.get());
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                    reader.skipWhitespace();
                }
            }
            reader.expect(']');
        }
        return new class_7215(item.get(), class_9326.setting(components));
    }

    // Stand-in for Minecraft's net.minecraft.command.argument.ItemStringReader$ItemResult.
    public record class_7215(class_6880<class_1792> comp_628, class_9326 comp_2439) {
    }
}
