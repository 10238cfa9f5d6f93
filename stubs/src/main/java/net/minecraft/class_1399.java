package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.RevengeGoal: targets the last entity that hurt the mob.
public class class_1399 extends class_1405 {
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
    }

    @Override
    public boolean method_6264() { return field_6660.method_6065() != null; }

    @Override
    public void method_6269() {
        field_6660.method_5980(field_6660.method_6065());
        super.method_6269();
    }
}
