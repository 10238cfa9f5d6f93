package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.tick.TickPriority.
public enum class_1953 {
    field_9315, field_9316, field_9313, field_9314, field_9310, field_9311, field_9312
}
