package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.boss.CommandBossBar.
public class class_3002 {
    public class_3002(class_2960 id, class_2561 name) {
    }
}
