package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.Language.
public abstract class class_2477 {
    // With no language set, keys stand for themselves.
    private static final class_2477 instance = new class_2477() {
        @Override
        public String method_4679(String key, String fallback) {
            return fallback;
        }

        @Override
        public boolean method_4678(String key) {
            return false;
        }

        @Override
        public boolean method_29428() {
            return false;
        }

        @Override
        public class_5481 method_30934(class_5348 text) {
            return new class_5481() {
            };
        }
    };

    public static class_2477 method_10517() {
        return instance;
    }

    public String method_48307(String key) {
        return method_4679(key, key);
    }

    public abstract String method_4679(String key, String fallback);

    public abstract boolean method_4678(String key);

    public abstract boolean method_29428();

    public abstract class_5481 method_30934(class_5348 text);
}
