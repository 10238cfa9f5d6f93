package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.ToolItem: an item made of a tool material.
public class class_1831 extends class_1792 {
    private final class_1832 material;

    public class_1831(class_1832 material, class_1792.class_1793 settings) {
        super(settings.method_7895(material.method_8025()));
        this.material = material;
    }

    @Override
    public int method_7837() { return material.method_8026(); }
}
