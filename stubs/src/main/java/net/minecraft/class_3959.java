package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.RaycastContext.
public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    private final class_3726 shapeContext;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this(start, end, shapeType, fluidHandling, entity == null ? class_3726.method_16194() : class_3726.method_16195(entity));
    }

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_3726 shapeContext) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.shapeContext = shapeContext;
    }

    public class_243 method_17750() { return start; }
    public class_243 method_17747() { return end; }
    boolean hitsFluids() { return fluidHandling != class_242.field_1348; }

    // Stand-in for Minecraft's net.minecraft.world.RaycastContext$ShapeType.
    public enum class_3960 {
        field_17558, field_17559, field_23142, field_36338
    }

    // Stand-in for Minecraft's net.minecraft.world.RaycastContext$FluidHandling.
    public enum class_242 {
        field_1348, field_1345, field_1347, field_36338
    }
}
