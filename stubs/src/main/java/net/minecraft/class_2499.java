package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.nbt.NbtList.
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values;

    public class_2499() {
        this(new ArrayList<>());
    }

    class_2499(List<class_2520> values) {
        this.values = values;
    }

    static String snbt(class_2520 e) {
        return e instanceof class_2519 s ? s.toString() : e.method_10714();
    }

    public byte getHeldType() {
        return values.isEmpty() ? 0 : values.get(0).method_10711();
    }

    @Override
    public class_2520 get(int i) {
        return values.get(i);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int i, class_2520 e) {
        return values.set(i, e);
    }

    @Override
    public void add(int i, class_2520 e) {
        values.add(i, e);
    }

    @Override
    public class_2520 remove(int i) {
        return values.remove(i);
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < values.size() && values.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) {
        if (i < 0 || i >= values.size()) return "";
        class_2520 e = values.get(i);
        return e instanceof class_2519 s ? s.method_10714() : e.toString();
    }

    @Override
    public byte method_10711() {
        return LIST_TYPE;
    }

    @Override
    public class_2520 method_10707() {
        List<class_2520> copy = new ArrayList<>();
        for (class_2520 e : values) copy.add(e.method_10707());
        return new class_2499(copy);
    }

    @Override
    public String method_10714() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(snbt(values.get(i)));
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
