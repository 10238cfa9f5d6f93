package net.minecraft;

// Stand-in for Minecraft's net.minecraft.command.CommandRegistryAccess.
public interface class_7157 extends class_7225.class_7874 {
    static class_7157 of(class_7225.class_7874 lookup) {
        return new class_7157() {
            @Override
            public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
                return lookup.method_46762(registryKey);
            }
        };
    }
}
