package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.world.GameRules: registered rule types by key, and one rule value per key.
public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> RULE_TYPES = new LinkedHashMap<>();

    public static final class_4313<class_4310> field_19389 = method_8359("keepInventory", class_5198.field_24094, class_4310.method_20759(false));
    public static final class_4313<class_4310> field_19396 = method_8359("doDaylightCycle", class_5198.field_24098, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19400 = method_8359("sendCommandFeedback", class_5198.field_24099, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_20635 = method_8359("fallDamage", class_5198.field_24094, class_4310.method_20759(true));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (RULE_TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    // Rules registered after this instance was made are created on first use.
    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> {
            class_4314<?> type = RULE_TYPES.get(k);
            if (type == null) throw new IllegalArgumentException("Unknown game rule " + k.method_20771());
            return type.method_20773();
        });
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }
    public int method_8356(class_4313<class_4312> key) { return method_20746(key).method_20763(); }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$BooleanRule.
    public static class class_4310 extends class_4315<class_4310> {
        private boolean field_19411;

        public class_4310(class_4314<class_4310> type, boolean value) {
            super(type);
            this.field_19411 = value;
        }

        public static class_4314<class_4310> method_20760(boolean initialValue, BiConsumer<MinecraftServer, class_4310> changeCallback) {
            return new class_4314<>(type -> new class_4310(type, initialValue), changeCallback);
        }

        public static class_4314<class_4310> method_20759(boolean initialValue) { return method_20760(initialValue, (s, r) -> { }); }

        public boolean method_20753() { return field_19411; }

        public void method_20758(boolean value, MinecraftServer server) {
            this.field_19411 = value;
            method_20778(server);
        }

        @Override
        public boolean method_27332(String value) {
            if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) return false;
            this.field_19411 = Boolean.parseBoolean(value);
            return true;
        }

        @Override
        public String method_20779() { return Boolean.toString(field_19411); }

        @Override
        public int method_20781() { return field_19411 ? 1 : 0; }
    }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$IntRule.
    public static class class_4312 extends class_4315<class_4312> {
        private int field_19412;

        private final int min;
        private final int max;

        public class_4312(class_4314<class_4312> type, int value) {
            this(type, value, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        class_4312(class_4314<class_4312> type, int value, int min, int max) {
            super(type);
            this.field_19412 = value;
            this.min = min;
            this.max = max;
        }

        public static class_4314<class_4312> method_20766(int initialValue, BiConsumer<MinecraftServer, class_4312> changeCallback) {
            return new class_4314<>(type -> new class_4312(type, initialValue), changeCallback);
        }

        // Values outside [min, max] are refused when set from text.
        public static class_4314<class_4312> method_56115(int initialValue, int min, int max, BiConsumer<MinecraftServer, class_4312> changeCallback) {
            return new class_4314<>(type -> new class_4312(type, initialValue, min, max), changeCallback);
        }

        public int method_20763() { return field_19412; }

        public void method_35236(int value, MinecraftServer server) {
            this.field_19412 = value;
            method_20778(server);
        }

        @Override
        public boolean method_27332(String value) {
            try {
                int parsed = Integer.parseInt(value);
                if (parsed < min || parsed > max) return false;
                this.field_19412 = parsed;
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public String method_20779() { return Integer.toString(field_19412); }

        @Override
        public int method_20781() { return field_19412; }
    }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$Key.
    public static final class class_4313<T extends class_4315<T>> {
        private final String field_19413;

        public class_4313(String name, class_5198 category) {
            this.field_19413 = name;
        }

        public String method_20771() { return field_19413; }

        @Override
        public boolean equals(Object o) { return o instanceof class_4313<?> k && k.field_19413.equals(field_19413); }

        @Override
        public int hashCode() { return field_19413.hashCode(); }

        @Override
        public String toString() { return field_19413; }
    }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$Type: makes the rule values of one key.
    public static class class_4314<T extends class_4315<T>> {
        private final Function<class_4314<T>, T> field_19415;
        final BiConsumer<MinecraftServer, T> field_19416;

        public class_4314(Function<class_4314<T>, T> ruleFactory, BiConsumer<MinecraftServer, T> changeCallback) {
            this.field_19415 = ruleFactory;
            this.field_19416 = changeCallback;
        }

        public T method_20773() { return field_19415.apply(this); }
    }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$Rule.
    public abstract static class class_4315<T extends class_4315<T>> {
        protected final class_4314<T> field_19417;

        public class_4315(class_4314<T> type) {
            this.field_19417 = type;
        }

        // Parses and stores a value given as text; false when it does not parse.
        public abstract boolean method_27332(String value);

        public abstract String method_20779();

        public abstract int method_20781();

        @SuppressWarnings("unchecked")
        protected void method_20778(MinecraftServer server) {
            if (server != null) field_19417.field_19416.accept(server, (T) this);
        }

        @Override
        public String toString() { return method_20779(); }
    }

    // Stand-in for Minecraft's net.minecraft.world.GameRules$Category.
    public enum class_5198 {
        field_24094, field_24095, field_24096, field_24097, field_24098, field_24099, field_24100
    }
}
