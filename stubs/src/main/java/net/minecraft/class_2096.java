package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.predicate.NumberRange.
public interface class_2096 {
    SimpleCommandExceptionType EXCEPTION_EMPTY = new SimpleCommandExceptionType(class_2561.method_43471("argument.range.empty"));
    SimpleCommandExceptionType EXCEPTION_SWAPPED = new SimpleCommandExceptionType(class_2561.method_43471("argument.range.swapped"));

    // Stand-in for Minecraft's net.minecraft.predicate.NumberRange$DoubleRange: "a", "a..", "..b" or "a..b".
    record class_2099(Optional<Double> comp_1805, Optional<Double> comp_1806) {
        public static final class_2099 field_9705 = new class_2099(Optional.empty(), Optional.empty());

        public static class_2099 method_35285(double min, double max) {
            return new class_2099(Optional.of(min), Optional.of(max));
        }

        public static class_2099 method_9050(double min) {
            return new class_2099(Optional.of(min), Optional.empty());
        }

        public static class_2099 method_35286(double max) {
            return new class_2099(Optional.empty(), Optional.of(max));
        }

        public boolean method_9047(double v) {
            return (comp_1805.isEmpty() || comp_1805.get() <= v) && (comp_1806.isEmpty() || comp_1806.get() >= v);
        }

        public static class_2099 parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            Optional<Double> min = readNumber(reader);
            Optional<Double> max;
            if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
                reader.skip();
                reader.skip();
                max = readNumber(reader);
            } else {
                max = min;
            }
            if (min.isEmpty() && max.isEmpty()) {
                reader.setCursor(start);
                throw EXCEPTION_EMPTY.createWithContext(reader);
            }
            if (min.isPresent() && max.isPresent() && min.get() > max.get()) {
                reader.setCursor(start);
                throw EXCEPTION_SWAPPED.createWithContext(reader);
            }
            return new class_2099(min, max);
        }

        private static Optional<Double> readNumber(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            while (reader.canRead()) {
                char c = reader.peek();
                if (c >= '0' && c <= '9' || c == '-' || c == '.' && !(reader.canRead(2) && reader.peek(1) == '.')) reader.skip();
                else break;
            }
            String s = reader.getString().substring(start, reader.getCursor());
            if (s.isEmpty()) return Optional.empty();
            try {
                return Optional.of(Double.parseDouble(s));
            } catch (NumberFormatException e) {
                reader.setCursor(start);
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, s);
            }
        }
    }
}
