package net.minecraft;

// Stand-in for Minecraft's net.minecraft.registry.DynamicRegistryManager.
public interface class_5455 extends class_7225.class_7874 {
    // The static registries seen as a registry manager.
    class_5455 STATIC = new class_5455() {
        @Override
        public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
            return class_7225.class_7874.ofStatic().method_46762(registryKey);
        }
    };
}
