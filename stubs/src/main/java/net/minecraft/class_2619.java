package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.entity.JukeboxBlockEntity.
public class class_2619 extends class_2586 {
    private class_1799 field_46507 = class_1799.field_8037;
    private final class_9794 field_52066;

    public class_2619(class_2338 pos, class_2680 state) {
        super(pos, state);
        this.field_52066 = new class_9794(this::method_5431, pos);
    }

    public class_1799 method_54079() { return field_46507; }

    public void method_49210(class_1799 stack) {
        this.field_46507 = stack;
        method_60782(!stack.method_7960());
    }

    protected void method_60782(boolean hasRecord) { method_5431(); }
}
