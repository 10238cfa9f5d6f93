package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.ActiveTargetGoal: targets the nearest living entity of a class.
public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected class_1309 field_6644;
    // Under the game's name: the mod's accessor mixin reads it.
    protected class_4051 field_6642 = class_4051.field_18092;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, checkVisibility, false);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, boolean checkCanNavigate) {
        super(mob, checkVisibility, checkCanNavigate);
        this.field_6643 = targetClass;
    }

    @Override
    public boolean method_6264() {
        field_6644 = null;
        double best = method_6326() * method_6326();
        if (!(field_6660.method_37908() instanceof class_3218 world)) return false;
        for (class_1297 e : world.method_27909()) {
            if (e == field_6660 || !field_6643.isInstance(e) || !e.method_5805()) continue;
            double d = field_6660.method_5858(e);
            if (d <= best) {
                best = d;
                field_6644 = (class_1309) e;
            }
        }
        return field_6644 != null;
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(field_6644);
        super.method_6269();
    }
}
