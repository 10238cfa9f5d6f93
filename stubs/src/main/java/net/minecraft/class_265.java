package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.shape.VoxelShape: here just empty or a single box.
public class class_265 {
    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() {
        return box == null;
    }
}
