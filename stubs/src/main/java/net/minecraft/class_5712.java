package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.event.GameEvent (nothing listens to them here).
public record class_5712(int comp_2817) {
    public static final class_6880.class_6883<class_5712> field_28164 = register("block_place");
    public static final class_6880.class_6883<class_5712> field_28730 = register("shear");
    public static final class_6880.class_6883<class_5712> field_28734 = register("drink");
    public static final class_6880.class_6883<class_5712> field_28735 = register("eat");
    public static final class_6880.class_6883<class_5712> field_39485 = register("jukebox_play");
    public static final class_6880.class_6883<class_5712> field_39486 = register("jukebox_stop_play");

    private static class_6880.class_6883<class_5712> register(String id) {
        class_5321<class_5712> key = class_5321.method_29179(class_5321.<class_5712>method_29180(class_2960.method_60656("game_event")), class_2960.method_60656(id));
        return new class_6880.class_6883<>(key, new class_5712(16));
    }

    // Stand-in for Minecraft's net.minecraft.world.event.GameEvent$Emitter.
    public record class_7397(class_1297 comp_713, class_2680 comp_714) {
        public static class_7397 method_43287(class_2680 affectedState) { return new class_7397(null, affectedState); }
    }
}
