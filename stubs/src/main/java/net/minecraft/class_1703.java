package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.screen.ScreenHandler.
public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public void method_7623() { }
}
