package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.pathing.PathNodeType (the default penalty of each).
public enum class_7 {
    field_22(-1.0F), field_7(0.0F), field_12(0.0F), field_18(8.0F), field_14(-1.0F), field_9(16.0F), field_5(8.0F);

    private final float defaultPenalty;

    class_7(float defaultPenalty) {
        this.defaultPenalty = defaultPenalty;
    }

    public float method_11() { return defaultPenalty; }
}
