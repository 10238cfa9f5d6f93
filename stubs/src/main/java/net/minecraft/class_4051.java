package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.TargetPredicate.
public class class_4051 {
    public static final class_4051 field_18092 = new class_4051(true);
    private final boolean attackable;

    private class_4051(boolean attackable) {
        this.attackable = attackable;
    }
}
