package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.ChestBlock (single chests only).
public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ChestEntity(pos, state); }

    public static class_1263 method_17458(class_2281 block, class_2680 state, class_1937 world, class_2338 pos, boolean ignoreBlocked) {
        return world.method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }

    private static final class ChestEntity extends class_2586 implements class_1263 {
        private final class_1277 items = new class_1277(27);

        ChestEntity(class_2338 pos, class_2680 state) {
            super(pos, state);
        }

        public int method_5439() { return items.method_5439(); }
        public boolean method_5442() { return items.method_5442(); }
        public class_1799 method_5438(int slot) { return items.method_5438(slot); }
        public void method_5447(int slot, class_1799 stack) { items.method_5447(slot, stack); }
    }
}
