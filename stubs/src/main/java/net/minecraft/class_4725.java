package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.MipmapHelper.
public class class_4725 {
    // Level 0 is the original; each further level halves the size, averaging 2x2 blocks of each channel.
    public static class_1011[] method_24102(class_1011[] originals, int mipmap) {
        if (mipmap + 1 <= originals.length) return originals;
        class_1011[] images = new class_1011[mipmap + 1];
        images[0] = originals[0];
        for (int level = 1; level <= mipmap; level++) {
            if (level < originals.length) {
                images[level] = originals[level];
                continue;
            }
            class_1011 prev = images[level - 1];
            class_1011 next = new class_1011(Math.max(1, prev.method_4307() >> 1), Math.max(1, prev.method_4323() >> 1), false);
            for (int x = 0; x < next.method_4307(); x++) {
                for (int y = 0; y < next.method_4323(); y++) {
                    int px = Math.min(x * 2, prev.method_4307() - 1), py = Math.min(y * 2, prev.method_4323() - 1);
                    int px1 = Math.min(px + 1, prev.method_4307() - 1), py1 = Math.min(py + 1, prev.method_4323() - 1);
                    next.method_4305(x, y, average(prev.method_4315(px, py), prev.method_4315(px1, py), prev.method_4315(px, py1), prev.method_4315(px1, py1)));
                }
            }
            images[level] = next;
        }
        return images;
    }

    private static int average(int a, int b, int c, int d) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int sum = ((a >>> shift) & 0xFF) + ((b >>> shift) & 0xFF) + ((c >>> shift) & 0xFF) + ((d >>> shift) & 0xFF);
            result |= (sum / 4) << shift;
        }
        return result;
    }
}
