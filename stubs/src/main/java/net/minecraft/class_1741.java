package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.item.ArmorMaterial.
public record class_1741(Map<class_1738.class_8051, Integer> comp_2298, int comp_2299, class_6880<class_3414> comp_2300,
                         Supplier<class_1856> comp_2301, List<class_1741.class_9196> comp_2302, float comp_2303, float comp_2304) {

    // Stand-in for Minecraft's net.minecraft.item.ArmorMaterial$Layer.
    public static final class class_9196 {
        private final class_2960 id;
        private final String suffix;
        private final boolean dyeable;
        // Under the game's names: the mod's accessor mixin reads them.
        private final class_2960 field_48841;
        private final String field_48842;

        public class_9196(class_2960 id, String suffix, boolean dyeable) {
            this.id = id;
            this.suffix = suffix;
            this.dyeable = dyeable;
            this.field_48841 = id;
            this.field_48842 = suffix;
        }

        public class_9196(class_2960 id) {
            this(id, "", false);
        }

        public boolean method_56692() { return dyeable; }
    }
}
