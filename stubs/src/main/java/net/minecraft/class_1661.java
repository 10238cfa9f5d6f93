package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.player.PlayerInventory: 36 main slots, 4 armor slots, 1 off hand.
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); }

    public boolean method_5442() {
        return field_7547.stream().allMatch(class_1799::method_7960) && field_7548.stream().allMatch(class_1799::method_7960)
                && field_7544.stream().allMatch(class_1799::method_7960);
    }

    public class_1799 method_5438(int slot) {
        if (slot < 0) return class_1799.field_8037;
        if (slot < 36) return field_7547.get(slot);
        if (slot < 40) return field_7548.get(slot - 36);
        if (slot == 40) return field_7544.get(0);
        return class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < 0) return;
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else if (slot == 40) field_7544.set(0, stack);
    }

    public void method_5431() { }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        for (int i = 0; i < method_5439(); i++)
            if (!method_5438(i).method_7960()) nbt.method_10566(Integer.toString(i), method_5438(i).writeNbt());
        nbt.method_10569("Selected", field_7545);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        for (int i = 0; i < method_5439(); i++)
            method_5447(i, nbt.method_10545(Integer.toString(i)) ? class_1799.readNbt(nbt.method_10562(Integer.toString(i))) : class_1799.field_8037);
        field_7545 = nbt.method_10550("Selected");
    }
}
