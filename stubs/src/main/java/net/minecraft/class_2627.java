package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.entity.ShulkerBoxBlockEntity.
public class class_2627 extends class_2586 implements class_1263 {
    private final class_1277 items = new class_1277(27);

    public class_2627(class_1767 color, class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public int method_5439() { return items.method_5439(); }
    public boolean method_5442() { return items.method_5442(); }
    public class_1799 method_5438(int slot) { return items.method_5438(slot); }
    public void method_5447(int slot, class_1799 stack) { items.method_5447(slot, stack); }

    // No loot tables are kept, so there is nothing to generate.
    public void method_54873(class_1657 player) { }
}
