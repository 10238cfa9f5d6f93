package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: the binary NBT format, gzip-compressed for files.
public class class_2507 {
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            return read(in);
        }
    }

    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            write(nbt, out);
        }
    }

    public static class_2487 read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != class_2520.COMPOUND_TYPE) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) readPayload(in, type, 0);
    }

    public static void write(class_2487 nbt, DataOutput out) throws IOException {
        out.writeByte(class_2520.COMPOUND_TYPE);
        out.writeUTF("");
        writePayload(nbt, out);
    }

    private static class_2520 readPayload(DataInput in, byte type, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity");
        switch (type) {
            case class_2520.BYTE_TYPE: return new class_2520.Num(type, in.readByte());
            case class_2520.SHORT_TYPE: return new class_2520.Num(type, in.readShort());
            case class_2520.INT_TYPE: return new class_2520.Num(type, in.readInt());
            case class_2520.LONG_TYPE: return new class_2520.Num(type, in.readLong());
            case class_2520.FLOAT_TYPE: return class_2494.method_23244(in.readFloat());
            case class_2520.DOUBLE_TYPE: return new class_2520.Num(type, in.readDouble());
            case class_2520.STRING_TYPE: return class_2519.method_23256(in.readUTF());
            case class_2520.BYTE_ARRAY_TYPE:
            case class_2520.INT_ARRAY_TYPE:
            case class_2520.LONG_ARRAY_TYPE: {
                long[] v = new long[in.readInt()];
                for (int i = 0; i < v.length; i++)
                    v[i] = type == class_2520.BYTE_ARRAY_TYPE ? in.readByte() : type == class_2520.INT_ARRAY_TYPE ? in.readInt() : in.readLong();
                return new class_2520.Arr(type, v);
            }
            case class_2520.LIST_TYPE: {
                byte held = in.readByte();
                int n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(readPayload(in, held, depth + 1));
                return list;
            }
            case class_2520.COMPOUND_TYPE: {
                class_2487 c = new class_2487();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String key = in.readUTF();
                    c.method_10566(key, readPayload(in, t, depth + 1));
                }
                return c;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }

    private static void writePayload(class_2520 e, DataOutput out) throws IOException {
        if (e instanceof class_2520.Num n) {
            switch (n.type()) {
                case class_2520.BYTE_TYPE -> out.writeByte(n.value().byteValue());
                case class_2520.SHORT_TYPE -> out.writeShort(n.value().shortValue());
                case class_2520.INT_TYPE -> out.writeInt(n.value().intValue());
                case class_2520.LONG_TYPE -> out.writeLong(n.value().longValue());
                default -> out.writeDouble(n.value().doubleValue());
            }
        } else if (e instanceof class_2494 f) {
            out.writeFloat(f.method_10700());
        } else if (e instanceof class_2519 s) {
            out.writeUTF(s.method_10714());
        } else if (e instanceof class_2520.Arr a) {
            out.writeInt(a.values().length);
            for (long v : a.values()) {
                if (a.type() == class_2520.BYTE_ARRAY_TYPE) out.writeByte((int) v);
                else if (a.type() == class_2520.INT_ARRAY_TYPE) out.writeInt((int) v);
                else out.writeLong(v);
            }
        } else if (e instanceof class_2499 l) {
            out.writeByte(l.getHeldType());
            out.writeInt(l.size());
            for (class_2520 x : l) writePayload(x, out);
        } else if (e instanceof class_2487 c) {
            for (String key : c.method_10541()) {
                class_2520 x = c.method_10580(key);
                out.writeByte(x.method_10711());
                out.writeUTF(key);
                writePayload(x, out);
            }
            out.writeByte(0);
        }
    }
}
