package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.entity.ClientEntityManager.
public class class_5582<T> {
    private final class_5577<T> lookup;

    public class_5582(class_5577<T> lookup) {
        this.lookup = lookup;
    }

    public class_5577<T> method_31866() { return lookup; }
}
