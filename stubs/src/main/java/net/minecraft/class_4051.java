package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.TargetPredicate.
public class class_4051 {
    public static final class_4051 field_18092 = new class_4051(true);
    private final boolean attackable;
    // The extra condition on targets (none unless set); under the game's name, read by the mod's accessor mixin.
    private java.util.function.Predicate<class_1309> field_28405;

    private class_4051(boolean attackable) {
        this.attackable = attackable;
    }
}
