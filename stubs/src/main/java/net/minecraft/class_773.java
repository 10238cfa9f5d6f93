package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.block.BlockModels.
public class class_773 {
    // The model id of a block state: the block's registry id; the variant string stays empty here.
    public static class_1091 method_3340(class_2680 state) {
        return new class_1091(class_7923.field_41175.method_10221(state.method_26204()), "");
    }

    // getModel: the stand-in keeps no baked block models.
    public class_1087 method_3335(class_2680 state) {
        return null;
    }
}
