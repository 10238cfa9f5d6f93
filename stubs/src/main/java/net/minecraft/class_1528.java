package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.boss.WitherEntity.
public class class_1528 extends class_1588 {
    // Which entities the wither attacks; under the game's name, for the mod's accessor mixin.
    private static final java.util.function.Predicate<class_1309> field_7086 = class_1309::method_5805;

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }
}
