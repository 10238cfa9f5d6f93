package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.boss.BossBarManager: the boss bars made by /bossbar, by id.
public class class_3004 {
    private final Map<class_2960, class_3002> bars = new HashMap<>();

    public class_3002 method_12971(class_2960 id) { return bars.get(id); }

    public class_3002 method_12970(class_2960 id, class_2561 name) {
        class_3002 bar = new class_3002(id, name);
        bars.put(id, bar);
        return bar;
    }
}
