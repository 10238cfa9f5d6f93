package net.minecraft;

import io.netty.buffer.ByteBuf;

// Stand-in for Minecraft's net.minecraft.util.math.BlockPos.
public class class_2338 extends class_2382 {
    public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.method_56437(
            (buf, pos) -> buf.writeLong(pos.method_10063()),
            buf -> method_10092(buf.readLong()));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    // Packs x and z in 26 bits each and y in 12 bits.
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        int x = (int) (packed >> 38);
        int z = (int) (packed << 26 >> 38);
        int y = (int) (packed << 52 >> 52);
        return new class_2338(x, y, z);
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10093(class_2350 dir) {
        class_2382 v = dir.method_10163();
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10095() {
        return method_10069(0, 0, -1);
    }

    public class_2338 method_10072() {
        return method_10069(0, 0, 1);
    }

    public class_2338 method_10067() {
        return method_10069(-1, 0, 0);
    }

    public class_2338 method_10078() {
        return method_10069(1, 0, 0);
    }

    public class_243 method_46558() {
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }

    // Stand-in for Minecraft's net.minecraft.util.math.BlockPos$Mutable.
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}
