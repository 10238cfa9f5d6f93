package net.minecraft;

// Stand-in for Minecraft's net.minecraft.inventory.StackReference.
public interface class_5630 {
    class_5630 field_27860 = new class_5630() {
        public class_1799 method_32327() { return class_1799.field_8037; }
        public boolean method_32332(class_1799 stack) { return false; }
    };

    class_1799 method_32327();

    boolean method_32332(class_1799 stack);

    static class_5630 method_32328(class_1263 inventory, int slot) {
        return new class_5630() {
            public class_1799 method_32327() { return inventory.method_5438(slot); }
            public boolean method_32332(class_1799 stack) { inventory.method_5447(slot, stack); return true; }
        };
    }
}
