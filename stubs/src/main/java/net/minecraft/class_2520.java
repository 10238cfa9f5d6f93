package net.minecraft;

// Stand-in for Minecraft's net.minecraft.nbt.NbtElement.
public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte SHORT_TYPE = 2;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte BYTE_ARRAY_TYPE = 7;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    byte INT_ARRAY_TYPE = 11;
    byte LONG_ARRAY_TYPE = 12;
    // contains(key, NUMBER_TYPE) accepts any numeric element.
    int NUMBER_TYPE = 99;

    byte method_10711();

    class_2520 method_10707();

    // SNBT text of this element.
    String method_10714();

    // A byte, short, int, long or double element (floats are class_2494).
    record Num(byte type, Number value) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }

        @Override
        public String method_10714() {
            return switch (type) {
                case BYTE_TYPE -> value.byteValue() + "b";
                case SHORT_TYPE -> value.shortValue() + "s";
                case LONG_TYPE -> value.longValue() + "L";
                case DOUBLE_TYPE -> value.doubleValue() + "d";
                default -> String.valueOf(value.intValue());
            };
        }

        @Override
        public String toString() {
            return method_10714();
        }
    }

    // A byte, int or long array element.
    record Arr(byte type, long[] values) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public class_2520 method_10707() {
            return new Arr(type, values.clone());
        }

        @Override
        public String method_10714() {
            StringBuilder sb = new StringBuilder("[").append(type == BYTE_ARRAY_TYPE ? "B;" : type == INT_ARRAY_TYPE ? "I;" : "L;");
            for (int i = 0; i < values.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(values[i]).append(type == BYTE_ARRAY_TYPE ? "B" : type == LONG_ARRAY_TYPE ? "L" : "");
            }
            return sb.append(']').toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Arr a && a.type == type && java.util.Arrays.equals(a.values, values);
        }

        @Override
        public int hashCode() {
            return type * 31 + java.util.Arrays.hashCode(values);
        }

        @Override
        public String toString() {
            return method_10714();
        }
    }
}
