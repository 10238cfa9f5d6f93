package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.stat.StatHandler.
public class class_3469 {
    protected final Map<class_3445<?>, Integer> field_15431 = new HashMap<>();

    public void method_15022(class_1657 player, class_3445<?> stat, int value) {
        method_15023(player, stat, (int) Math.min((long) method_15025(stat) + value, Integer.MAX_VALUE));
    }

    public void method_15023(class_1657 player, class_3445<?> stat, int value) { field_15431.put(stat, value); }

    public int method_15025(class_3445<?> stat) { return field_15431.getOrDefault(stat, 0); }
}
