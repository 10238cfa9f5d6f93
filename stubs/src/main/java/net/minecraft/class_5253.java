package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.math.ColorHelper.
public class class_5253 {
    // Stand-in for Minecraft's net.minecraft.util.math.ColorHelper$Argb.
    public static class class_5254 {
        public static int method_27762(int argb) {
            return argb >>> 24;
        }

        public static int method_27765(int argb) {
            return argb >> 16 & 0xFF;
        }

        public static int method_27766(int argb) {
            return argb >> 8 & 0xFF;
        }

        public static int method_27767(int argb) {
            return argb & 0xFF;
        }

        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        public static int method_58144(int alpha, int rgb) {
            return alpha << 24 | rgb & 0xFFFFFF;
        }
    }
}
