package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.ItemUsageContext.
public class class_1838 {
    private final class_1657 player;
    private final class_3965 hit;
    private final class_1937 world;
    private final class_1799 stack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hit = hit;
        this.world = world;
        this.stack = stack;
    }

    public class_1657 method_8036() { return player; }
    public class_1799 method_8041() { return stack; }
    public class_1937 method_8045() { return world; }
}
