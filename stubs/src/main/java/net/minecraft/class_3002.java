package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.boss.CommandBossBar.
public class class_3002 {
    private final class_2960 id;
    private final class_2561 name;

    public class_3002(class_2960 id, class_2561 name) {
        this.id = id;
        this.name = name;
    }

    public class_2960 method_12959() { return id; }
}
