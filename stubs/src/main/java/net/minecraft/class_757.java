package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.GameRenderer: loads and draws nothing.
public class class_757 {
    private static class_5944 positionTexProgram;

    public static class_5944 method_34542() {
        return positionTexProgram;
    }

    public void method_34538(class_5912 factory) {
        method_57797(factory);
    }

    public void method_57797(class_5912 factory) {
    }
}
