package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.item.ItemGroup: a named tab whose stacks come from its entry collector.
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private final boolean special;
    private Collection<class_1799> field_40859 = new ArrayList<>();
    private Set<class_1799> field_40860 = new LinkedHashSet<>();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector, boolean special) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
        this.special = special;
    }

    public Collection<class_1799> method_47313() { return field_40859; }

    // Collects the stacks again.
    public void method_47306(class_8128 displayContext) {
        List<class_1799> display = new ArrayList<>();
        Set<class_1799> search = new LinkedHashSet<>();
        entryCollector.accept(displayContext, new class_7703(display, search));
        this.field_40859 = display;
        this.field_40860 = search;
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$EntriesImpl.
    public static class class_7703 implements class_7704 {
        private final Collection<class_1799> parentTabStacks;
        private final Set<class_1799> searchTabStacks;
        // Under the game's names: the mod's accessor mixin reads them.
        private final Collection<class_1799> field_40187;
        private final Set<class_1799> field_40188;

        class_7703(Collection<class_1799> parentTabStacks, Set<class_1799> searchTabStacks) {
            this.parentTabStacks = parentTabStacks;
            this.searchTabStacks = searchTabStacks;
            this.field_40187 = parentTabStacks;
            this.field_40188 = searchTabStacks;
        }

        @Override
        public void method_45417(class_1799 stack, class_7705 visibility) {
            if (visibility != class_7705.field_40193) parentTabStacks.add(stack);
            if (visibility != class_7705.field_40192) searchTabStacks.add(stack);
        }
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$Entries.
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45420(class_1799 stack) { method_45417(stack, class_7705.field_40191); }
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$EntryCollector.
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$StackVisibility.
    public enum class_7705 {
        field_40191, field_40192, field_40193
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$Row.
    public enum class_7915 {
        field_41049, field_41050
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$DisplayContext.
    public record class_8128(class_7699 comp_1251, boolean comp_1252, class_7225.class_7874 comp_1253) {
    }

    // Stand-in for Minecraft's net.minecraft.item.ItemGroup$Builder.
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };
        private boolean special;

        public class_7913(class_7915 row, int column) {
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_7913 method_47315() {
            this.special = true;
            return this;
        }

        public class_7913 method_47322() { return this; }

        public class_7913 method_47323() { return this; }

        public class_1761 method_47324() { return new class_1761(displayName, iconSupplier, entryCollector, special); }
    }
}
