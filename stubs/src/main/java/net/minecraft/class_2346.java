package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.FallingBlock.
public class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 settings) {
        super(settings);
    }

    // With air below, the block turns into a falling block entity.
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (world.method_8320(pos.method_10074()).method_26215()) class_1540.method_40005(world, pos, state);
    }
}
