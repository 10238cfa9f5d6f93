package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntryList.
public interface class_6885<T> extends Iterable<class_6880<T>> {
    Stream<class_6880<T>> method_40239();

    // Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntryList$Named: the entries of a tag.
    class class_6888<T> implements class_6885<T> {
        private final class_6862<T> tag;
        private List<class_6880<T>> entries = new ArrayList<>();

        public class_6888(class_6862<T> tag) {
            this.tag = tag;
        }

        void method_40250(List<class_6880<T>> entries) {
            this.entries = List.copyOf(entries);
        }

        @Override
        public Stream<class_6880<T>> method_40239() {
            return entries.stream();
        }

        @Override
        public java.util.Iterator<class_6880<T>> iterator() {
            return entries.iterator();
        }
    }
}
