package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.FallingBlockEntity.
public class class_1540 extends class_1297 {
    private class_2680 blockState = class_2246.field_10340.method_9564();

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    // Replaces the block by air and spawns the falling block in its place.
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(class_1299.field_6089, world);
        entity.blockState = state;
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.method_8649(entity);
        return entity;
    }

    public class_2680 method_6962() { return blockState; }

    // Once on the ground it lands: its block is set back in place and the entity is removed.
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_24828()) {
            method_37908().method_8501(method_24515(), blockState);
            method_31472();
        }
    }

    // Declared here as in the game: the mod's mixin reads its own keys here.
    @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); }
}
