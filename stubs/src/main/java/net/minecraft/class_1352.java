package net.minecraft;

import java.util.EnumSet;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.Goal.
public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() { return method_6264(); }
    public void method_6269() { }
    public void method_6270() { }
    public boolean method_38846() { return false; }
    public void method_6268() { }

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    protected int method_38847(int ticks) { return method_38846() ? ticks : method_38848(ticks); }

    protected static int method_38848(int serverTicks) { return (serverTicks + 1) / 2; }

    // Stand-in for Minecraft's net.minecraft.entity.ai.goal.Goal$Control.
    public enum class_4134 {
        field_18405, field_18406, field_18407, field_18408
    }
}
