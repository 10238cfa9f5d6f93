package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.FoxEntity.
public class class_4019 extends class_1429 {
    // Under the game's names, for the mod's accessor mixin; the stand-in fox neither hunts nor tracks attacks or trust.
    private static final java.util.function.Predicate<class_1297> field_17954 = entity -> false;
    private static final java.util.function.Predicate<class_1297> field_17955 = entity -> false;

    private boolean method_18428(java.util.UUID uuid) { return false; }

    public class_4019(class_1299<? extends class_4019> type, class_1937 world) {
        super(type, world);
    }
}
