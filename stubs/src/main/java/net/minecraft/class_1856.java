package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

// Stand-in for Minecraft's net.minecraft.recipe.Ingredient: matches stacks of the listed items (tags are not resolved here).
public final class class_1856 implements Predicate<class_1799> {
    private final List<class_1792> items;
    private final class_6862<class_1792> tag;

    private class_1856(List<class_1792> items, class_6862<class_1792> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static class_1856 method_35226() {
        return new class_1856(List.of(), null);
    }

    public static class_1856 method_8091(class_1935... items) {
        List<class_1792> list = new ArrayList<>();
        for (class_1935 i : items) list.add(i.method_8389());
        return new class_1856(list, null);
    }

    public static class_1856 method_8106(class_6862<class_1792> tag) {
        return new class_1856(List.of(), tag);
    }

    public boolean method_8093(class_1799 stack) {
        return stack != null && items.contains(stack.method_7909());
    }

    @Override
    public boolean test(class_1799 stack) {
        return method_8093(stack);
    }
}
