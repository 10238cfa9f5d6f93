package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.block.BlockState; encoded as {Name: "<block id>"}.
public class class_2680 extends class_4970.class_4971 {
    public static final Codec<class_2680> field_24734 = class_7923.field_41175.method_39673().fieldOf("Name").codec()
            .xmap(class_2248::method_9564, class_2680::method_26204);

    public class_2680(class_2248 block) {
        super(block);
    }

    @Override
    protected class_2680 method_26233() { return this; }

    @Override
    public String toString() { return method_26204().toString(); }
}
