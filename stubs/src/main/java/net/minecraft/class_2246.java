package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.block.Blocks: the blocks the mod and its tests name.
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16023)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16000)));
    public static final class_2248 field_10036 = register("fire", new FireBlock());
    public static final class_2248 field_10382 = register("water", new FluidBlock(class_3612.field_15910));
    public static final class_2248 field_10164 = register("lava", new FluidBlock(class_3612.field_15908));
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10223 = register("jukebox", new JukeboxBlock());
    public static final class_2248 field_10603 = register("shulker_box", new class_2480(null, class_4970.class_2251.method_9637()));
    static final Map<class_1767, class_2248> SHULKER_BOXES = new EnumMap<>(class_1767.class);
    // dye color names, in the order of class_1767
    static final String[] COLOR_NAMES = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    static {
        for (class_1767 color : class_1767.values())
            SHULKER_BOXES.put(color, register(COLOR_NAMES[color.ordinal()] + "_shulker_box", new class_2480(color, class_4970.class_2251.method_9637())));
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    // A block holding a still fluid.
    private static final class FluidBlock extends class_2248 {
        private final class_3609 fluid;

        FluidBlock(class_3609 fluid) {
            super(class_4970.class_2251.method_9637().method_9634());
            this.fluid = fluid;
        }

        @Override
        class_3610 getFluidState() { return fluid.method_15785(); }
    }

    // Keeps burning: the game's fire ages, spreads and burns out over many ticks, which is not stood in for.
    private static final class FireBlock extends class_2248 {
        FireBlock() {
            super(class_4970.class_2251.method_9637().method_9634());
        }
    }

    private static final class JukeboxBlock extends class_2237 {
        JukeboxBlock() {
            super(class_4970.class_2251.method_9637());
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2619(pos, state); }
    }
}
