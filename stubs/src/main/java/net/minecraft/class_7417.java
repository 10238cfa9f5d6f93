package net.minecraft;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for Minecraft's net.minecraft.text.TextContent: what a text shows before its siblings.
public interface class_7417 {
    class_7417 EMPTY = new Literal("");

    // The plain string of this content alone.
    String asString();

    record Literal(String text) implements class_7417 {
        @Override
        public String asString() {
            return text;
        }
    }

    // Rendered through the current Language; an unknown key stands for its own format string, and if it has no
    // placeholders its arguments follow it in brackets ("key [a, b]").
    record Translatable(String key, String fallback, Object[] args) implements class_7417 {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

        @Override
        public String asString() {
            String format = class_2477.method_10517().method_4679(key, fallback != null ? fallback : key);
            StringBuilder sb = new StringBuilder();
            Matcher m = ARG.matcher(format);
            int last = 0;
            int next = 0;
            while (m.find()) {
                sb.append(format, last, m.start());
                if (m.group(2).equals("%")) {
                    sb.append('%');
                } else {
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    sb.append(i >= 0 && i < args.length ? argString(args[i]) : m.group());
                }
                last = m.end();
            }
            sb.append(format.substring(last));
            if (last == 0 && args.length > 0 && !class_2477.method_10517().method_4678(key)) {
                StringBuilder extra = new StringBuilder(" [");
                for (int i = 0; i < args.length; i++) extra.append(i > 0 ? ", " : "").append(argString(args[i]));
                sb.append(extra).append(']');
            }
            return sb.toString();
        }

        private static String argString(Object o) {
            return o instanceof class_2561 t ? t.getString() : String.valueOf(o);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Translatable t && key.equals(t.key) && java.util.Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + Arrays.hashCode(args);
        }
    }

    // A score shown by Texts.parse; name may be a selector or "*" for the receiving entity.
    record Score(String name, String objective) implements class_7417 {
        @Override
        public String asString() {
            return "";
        }
    }

    // Entities matched by a selector, resolved by Texts.parse.
    record Selector(String pattern, java.util.Optional<class_2561> separator) implements class_7417 {
        @Override
        public String asString() {
            return pattern;
        }
    }
}
