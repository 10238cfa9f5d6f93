package net.minecraft;

// Stand-in for Minecraft's net.minecraft.nbt.NbtFloat.
public final class class_2494 implements class_2520 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }

    public float method_10700() {
        return value;
    }

    @Override
    public byte method_10711() {
        return FLOAT_TYPE;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String method_10714() {
        return value + "f";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2494 f && Float.compare(f.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
