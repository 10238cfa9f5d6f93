package net.minecraft;

// Stand-in for Minecraft's net.minecraft.server.integrated.IntegratedServerLoader (no world is opened here).
public class class_7196 {
    public void method_57784(String levelName, Runnable onCancel) {
        onCancel.run();
    }
}
