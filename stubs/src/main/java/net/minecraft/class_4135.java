package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.PrioritizedGoal.
public class class_4135 extends class_1352 {
    private final class_1352 field_18416;
    private final int field_18417;
    private boolean field_18418;

    public class_4135(int priority, class_1352 goal) {
        this.field_18417 = priority;
        this.field_18416 = goal;
    }

    public class_1352 method_19058() { return field_18416; }
    public int method_19057() { return field_18417; }
    public boolean method_19056() { return field_18418; }

    @Override
    public boolean method_6264() { return field_18416.method_6264(); }
    @Override
    public boolean method_6266() { return field_18416.method_6266(); }

    @Override
    public void method_6269() {
        if (field_18418) return;
        field_18418 = true;
        field_18416.method_6269();
    }

    @Override
    public void method_6270() {
        if (!field_18418) return;
        field_18418 = false;
        field_18416.method_6270();
    }

    @Override
    public void method_6268() { field_18416.method_6268(); }
}
