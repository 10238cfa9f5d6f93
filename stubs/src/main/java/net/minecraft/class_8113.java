package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.decoration.DisplayEntity.
public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    // Stand-in for Minecraft's net.minecraft.entity.decoration.DisplayEntity$TextDisplayEntity.
    public static class class_8122 extends class_8113 {
        private class_8226 data;

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public class_8226 method_49782() { return data; }

        // Stand-in for Minecraft's net.minecraft.entity.decoration.DisplayEntity$TextDisplayEntity$Data
        // (read by the mod as a holder of components).
        public record class_8226(class_9322 comp_1322) {
        }
    }
}
