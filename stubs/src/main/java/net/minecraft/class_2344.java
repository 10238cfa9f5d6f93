package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.FarmlandBlock.
public class class_2344 extends class_2248 {
    public class_2344(class_4970.class_2251 settings) {
        super(settings);
    }

    // An entity landing from higher than half a block tramples it.
    @Override
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        if (!world.field_9236 && fallDistance > 0.5F) method_10125(entity, state, world, pos);
        super.method_9554(world, state, pos, entity, fallDistance);
    }

    public static void method_10125(class_1297 entity, class_2680 state, class_1937 world, class_2338 pos) {
        world.method_8501(pos, class_2246.field_10566.method_9564());
    }
}
