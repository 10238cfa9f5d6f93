package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.RenderTickCounter.
public interface class_9779 {
    class_9779 field_51955 = new class_9780(0.0F);
    class_9779 field_51956 = new class_9780(1.0F);

    float method_60636();

    float method_60637(boolean ignoreFreeze);

    float method_60638();

    // Stand-in for Minecraft's net.minecraft.client.render.RenderTickCounter$Constant.
    class class_9780 implements class_9779 {
        private final float value;

        public class_9780(float value) {
            this.value = value;
        }

        @Override
        public float method_60636() {
            return value;
        }

        @Override
        public float method_60637(boolean ignoreFreeze) {
            return value;
        }

        @Override
        public float method_60638() {
            return value;
        }
    }
}
