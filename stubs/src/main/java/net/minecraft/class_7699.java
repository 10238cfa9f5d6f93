package net.minecraft;

// Stand-in for Minecraft's net.minecraft.resource.featuretoggle.FeatureSet (every feature is enabled).
public final class class_7699 {
    public static final class_7699 ALL = new class_7699();

    private class_7699() {
    }
}
