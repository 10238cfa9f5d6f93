package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.TrackTargetGoal.
public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean checkVisibility;
    private final boolean checkCanNavigate;
    // Under the game's names: the mod's accessor mixin reads them.
    protected final boolean field_6658;
    private final boolean field_6663;
    protected class_1309 field_6664;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this(mob, checkVisibility, false);
    }

    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkCanNavigate) {
        this.field_6660 = mob;
        this.checkVisibility = checkVisibility;
        this.checkCanNavigate = checkCanNavigate;
        this.field_6658 = checkVisibility;
        this.field_6663 = checkCanNavigate;
    }

    protected double method_6326() { return 16.0; }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6660.method_5968();
        if (target == null) target = field_6664;
        return target != null && target.method_5805() && field_6660.method_5858(target) <= method_6326() * method_6326();
    }

    @Override
    public void method_6269() { }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        field_6664 = null;
    }
}
