package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.AbstractBlock.
public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    // A tick asked for with scheduleBlockTick.
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { }

    // Stand-in for Minecraft's net.minecraft.block.AbstractBlock$Settings.
    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        class_2766 instrument = class_2766.field_12648;
        boolean air;
        boolean solid = true;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_51368(class_2766 instrument) {
            this.instrument = instrument;
            return this;
        }

        public class_2251 method_26250() {
            this.air = true;
            this.solid = false;
            return this;
        }

        public class_2251 method_9634() {
            this.solid = false;
            return this;
        }
    }

    // Stand-in for Minecraft's net.minecraft.block.AbstractBlock$AbstractBlockState.
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block.field_23155.air; }
        public boolean method_26212(class_1922 world, class_2338 pos) { return block.field_23155.solid; }
        public class_3610 method_26227() { return block.getFluidState(); }
        public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(block.field_23155.solid ? new class_238(0, 0, 0, 1, 1, 1) : null); }

        // Fire and plants stand only on a solid block.
        public boolean method_26184(class_4538 world, class_2338 pos) {
            if (block.field_23155.solid) return true;
            class_2338 below = pos.method_10074();
            return world.method_8320(below).method_26212(world, below);
        }

        public class_2680 method_26191(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            return method_26233();
        }

        protected abstract class_2680 method_26233();
    }
}
