package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.entity.JukeboxBlockEntity.
public class class_2619 extends class_2586 {
    private class_1799 field_46507 = class_1799.field_8037;
    private final class_9794 field_52066;

    public class_2619(class_2338 pos, class_2680 state) {
        super(pos, state);
        this.field_52066 = new class_9794(this::method_5431, pos);
    }

    protected void method_60782(boolean hasRecord) { method_5431(); }
}
