package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.text.Text.
public interface class_2561 extends Message, class_5348 {
    class_7417 method_10851();

    List<class_2561> method_10855();

    class_2583 method_10866();

    // Content first, then every sibling, without formatting.
    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    default class_5250 method_27661() {
        class_5250 copy = class_5250.method_43477(method_10851()).method_10862(method_10866());
        copy.method_10855().addAll(method_10855());
        return copy;
    }

    static class_5250 method_43470(String text) {
        return class_5250.method_43477(new class_7417.Literal(text));
    }

    static class_5250 method_43473() {
        return class_5250.method_43477(class_7417.EMPTY);
    }

    static class_5250 method_43471(String key) {
        return class_5250.method_43477(new class_7417.Translatable(key, null, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.method_43477(new class_7417.Translatable(key, null, args));
    }

    // Arguments that are not texts, numbers or booleans are turned into strings.
    static class_5250 method_54159(String key, Object... args) {
        Object[] copy = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            copy[i] = o instanceof class_2561 || o instanceof Number || o instanceof Boolean || o instanceof String ? o : String.valueOf(o);
        }
        return method_43469(key, copy);
    }

    // Stand-in for Minecraft's net.minecraft.text.Text$Serialization.
    class class_2562 {
        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            if (json == null) return null;
            return class_8824.fromJson(com.google.gson.JsonParser.parseString(json));
        }
    }
}
