package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.jukebox.JukeboxManager: the song playing and its tick count.
public class class_9794 {
    private class_6880<class_9793> field_52034;
    private long field_52033;
    private final class_2338 field_52035;
    private final class_9795 field_52036;

    public class_9794(class_9795 changeNotifier, class_2338 pos) {
        this.field_52036 = changeNotifier;
        this.field_52035 = pos;
    }

    public void method_60755(class_1936 world, class_2680 state) {
        if (field_52034 == null) return;
        field_52034 = null;
        field_52033 = 0;
        field_52036.notifyChange();
    }

    public void method_60760(class_1936 world, class_2680 state) {
        if (field_52034 == null) return;
        if (field_52033 >= field_52034.comp_349().method_60750() + 20) {
            method_60755(world, state);
            return;
        }
        if (method_60763()) method_60756(world, field_52035);
        field_52033++;
    }

    private boolean method_60763() { return field_52033 % 20 == 0; }

    private static void method_60756(class_1936 world, class_2338 pos) { }

    // Stand-in for Minecraft's net.minecraft.block.jukebox.JukeboxManager$ChangeNotifier.
    @FunctionalInterface
    public interface class_9795 {
        void notifyChange();
    }
}
