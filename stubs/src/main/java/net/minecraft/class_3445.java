package net.minecraft;

// Stand-in for Minecraft's net.minecraft.stat.Stat: one counted thing of a stat type.
public class class_3445<T> {
    private final class_3448<T> type;
    private final T value;
    private final class_3446 formatter;

    protected class_3445(class_3448<T> type, T value, class_3446 formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    @Override
    public String toString() {
        return "Stat{" + type.name + ":" + value + "}";
    }
}
