package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.player.ItemCooldownManager (remaining ticks per item).
public class class_1796 {
    private final Map<class_1792, Integer> entries = new HashMap<>();

    public void method_7906(class_1792 item, int duration) {
        if (duration <= 0) entries.remove(item);
        else entries.put(item, duration);
    }

    public boolean method_7904(class_1792 item) { return entries.containsKey(item); }
}
