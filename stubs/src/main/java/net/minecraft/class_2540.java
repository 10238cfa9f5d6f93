package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

// Stand-in for Minecraft's net.minecraft.network.PacketByteBuf: a ByteBuf over a parent buffer with the game's helpers.
public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new DecoderException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static void method_56337(ByteBuf buf, UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public static UUID method_56344(ByteBuf buf) {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public class_2540 method_10804(int value) {
        writeVarInt(this, value);
        return this;
    }

    public int method_10816() {
        return readVarInt(this);
    }

    public class_2540 method_10814(String s) {
        class_8702.method_53013(this, s, 32767);
        return this;
    }

    public String method_19772() {
        return class_8702.method_53012(this, 32767);
    }

    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }

    public class_2540 method_10797(UUID uuid) {
        method_56337(this, uuid);
        return this;
    }

    public UUID method_10790() {
        return method_56344(this);
    }

    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }

    public void method_52955(class_243 v) {
        writeDouble(v.field_1352);
        writeDouble(v.field_1351);
        writeDouble(v.field_1350);
    }

    public class_243 method_52996() {
        return new class_243(readDouble(), readDouble(), readDouble());
    }

    public <T> void method_34062(Collection<T> collection, class_9142<? super class_2540, T> writer) {
        method_10804(collection.size());
        for (T t : collection) writer.encode(this, t);
    }

    public <T> List<T> method_34066(class_9141<? super class_2540, T> reader) {
        int n = method_10816();
        List<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(reader.decode(this));
        return list;
    }

    public <K, V> void method_34063(Map<K, V> map, class_9142<? super class_2540, K> keyWriter, class_9142<? super class_2540, V> valueWriter) {
        method_10804(map.size());
        map.forEach((k, v) -> {
            keyWriter.encode(this, k);
            valueWriter.encode(this, v);
        });
    }

    public <K, V> Map<K, V> method_34067(class_9141<? super class_2540, K> keyReader, class_9141<? super class_2540, V> valueReader) {
        int n = method_10816();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            K k = keyReader.decode(this);
            map.put(k, valueReader.decode(this));
        }
        return map;
    }

    public <T> void method_37435(Optional<T> value, class_9142<? super class_2540, T> writer) {
        writeBoolean(value.isPresent());
        value.ifPresent(v -> writer.encode(this, v));
    }

    public <T> Optional<T> method_37436(class_9141<? super class_2540, T> reader) {
        return readBoolean() ? Optional.of(reader.decode(this)) : Optional.empty();
    }

    public <T> void method_43826(T value, class_9142<? super class_2540, T> writer) {
        writeBoolean(value != null);
        if (value != null) writer.encode(this, value);
    }

    public <T> T method_43827(class_9141<? super class_2540, T> reader) {
        return readBoolean() ? reader.decode(this) : null;
    }

    // The value travels as its JSON text.
    public <T> void method_49395(Codec<T> codec, T value) {
        JsonElement json = codec.encodeStart(JsonOps.INSTANCE, value).result()
                .orElseThrow(() -> new EncoderException("Failed to encode: " + value));
        method_10814(json.toString());
    }

    public <T> T method_49394(Codec<T> codec) {
        JsonElement json = JsonParser.parseString(method_19772());
        return codec.parse(JsonOps.INSTANCE, json).result()
                .orElseThrow(() -> new DecoderException("Failed to decode: " + json));
    }

    public class_2540 method_52964(boolean v) {
        writeBoolean(v);
        return this;
    }

    public class_2540 method_52997(int v) {
        writeByte(v);
        return this;
    }

    public class_2540 method_53002(int v) {
        writeInt(v);
        return this;
    }

    public class_2540 method_52941(float v) {
        writeFloat(v);
        return this;
    }

    // The mod adds these through its PacketByteBufExtension interface (injected by its mixin); here they are plain members.
    public <T> Map<class_2960, T> readIdMap(class_9141<? super class_2540, T> decoder) {
        return method_34067(buf -> ((class_2540) buf).method_10810(), decoder);
    }

    public <T> void writeIdMap(Map<class_2960, T> map, class_9142<? super class_2540, T> encoder) {
        method_34063(map, (buf, id) -> ((class_2540) buf).method_10812(id), encoder);
    }

    public <K, V> Optional<Map<K, V>> readOptionalMap(class_9141<? super class_2540, K> keyCodec, class_9141<? super class_2540, V> valueCodec) {
        return method_37436(buf -> ((class_2540) buf).method_34067(keyCodec, valueCodec));
    }

    public <K, V> void writeOptionalMap(Optional<Map<K, V>> map, class_9142<? super class_2540, K> keyCodec, class_9142<? super class_2540, V> valueCodec) {
        method_37435(map, (buf, value) -> ((class_2540) buf).method_34063(value, keyCodec, valueCodec));
    }

    // ByteBuf, delegated to the parent buffer.
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return this.parent.alloc(); }
    @Override public byte[] array() { return this.parent.array(); }
    @Override public int arrayOffset() { return this.parent.arrayOffset(); }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { return this.parent.asReadOnly(); }
    @Override public int bytesBefore(byte a0) { return this.parent.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return this.parent.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return this.parent.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return this.parent.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int a0) { this.parent.capacity(a0); return this; }
    @Override public io.netty.buffer.ByteBuf clear() { this.parent.clear(); return this; }
    @Override public int compareTo(io.netty.buffer.ByteBuf a0) { return this.parent.compareTo(a0); }
    @Override public io.netty.buffer.ByteBuf copy() { return this.parent.copy(); }
    @Override public io.netty.buffer.ByteBuf copy(int a0, int a1) { return this.parent.copy(a0, a1); }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { this.parent.discardReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { this.parent.discardSomeReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf duplicate() { return this.parent.duplicate(); }
    @Override public int ensureWritable(int a0, boolean a1) { return this.parent.ensureWritable(a0, a1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int a0) { this.parent.ensureWritable(a0); return this; }
    @Override public boolean equals(java.lang.Object a0) { return this.parent.equals(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return this.parent.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return this.parent.forEachByte(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return this.parent.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return this.parent.forEachByteDesc(a0); }
    @Override public boolean getBoolean(int a0) { return this.parent.getBoolean(a0); }
    @Override public byte getByte(int a0) { return this.parent.getByte(a0); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { this.parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) { this.parent.getBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { this.parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { this.parent.getBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) { this.parent.getBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { this.parent.getBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { this.parent.getBytes(a0, a1); return this; }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return this.parent.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return this.parent.getBytes(a0, a1, a2); }
    @Override public char getChar(int a0) { return this.parent.getChar(a0); }
    @Override public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return this.parent.getCharSequence(a0, a1, a2); }
    @Override public double getDouble(int a0) { return this.parent.getDouble(a0); }
    @Override public float getFloat(int a0) { return this.parent.getFloat(a0); }
    @Override public int getInt(int a0) { return this.parent.getInt(a0); }
    @Override public int getIntLE(int a0) { return this.parent.getIntLE(a0); }
    @Override public long getLong(int a0) { return this.parent.getLong(a0); }
    @Override public long getLongLE(int a0) { return this.parent.getLongLE(a0); }
    @Override public int getMedium(int a0) { return this.parent.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return this.parent.getMediumLE(a0); }
    @Override public short getShort(int a0) { return this.parent.getShort(a0); }
    @Override public short getShortLE(int a0) { return this.parent.getShortLE(a0); }
    @Override public short getUnsignedByte(int a0) { return this.parent.getUnsignedByte(a0); }
    @Override public long getUnsignedInt(int a0) { return this.parent.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return this.parent.getUnsignedIntLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return this.parent.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return this.parent.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedShort(int a0) { return this.parent.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return this.parent.getUnsignedShortLE(a0); }
    @Override public boolean hasArray() { return this.parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return this.parent.hasMemoryAddress(); }
    @Override public int hashCode() { return this.parent.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return this.parent.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return this.parent.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return this.parent.isDirect(); }
    @Override public boolean isReadOnly() { return this.parent.isReadOnly(); }
    @Override public boolean isReadable() { return this.parent.isReadable(); }
    @Override public boolean isReadable(int a0) { return this.parent.isReadable(a0); }
    @Override public boolean isWritable() { return this.parent.isWritable(); }
    @Override public boolean isWritable(int a0) { return this.parent.isWritable(a0); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { this.parent.markReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { this.parent.markWriterIndex(); return this; }
    @Override public int maxCapacity() { return this.parent.maxCapacity(); }
    @Override public int maxWritableBytes() { return this.parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return this.parent.memoryAddress(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return this.parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return this.parent.nioBuffer(a0, a1); }
    @Override public int nioBufferCount() { return this.parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return this.parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return this.parent.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return this.parent.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) { return this.parent.order(a0); }
    @Override public boolean readBoolean() { return this.parent.readBoolean(); }
    @Override public byte readByte() { return this.parent.readByte(); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) { this.parent.readBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0) { this.parent.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { this.parent.readBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) { this.parent.readBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) { this.parent.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { this.parent.readBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) { this.parent.readBytes(a0); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return this.parent.readBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf readBytes(int a0) { return this.parent.readBytes(a0); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return this.parent.readBytes(a0, a1); }
    @Override public char readChar() { return this.parent.readChar(); }
    @Override public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return this.parent.readCharSequence(a0, a1); }
    @Override public double readDouble() { return this.parent.readDouble(); }
    @Override public float readFloat() { return this.parent.readFloat(); }
    @Override public int readInt() { return this.parent.readInt(); }
    @Override public int readIntLE() { return this.parent.readIntLE(); }
    @Override public long readLong() { return this.parent.readLong(); }
    @Override public long readLongLE() { return this.parent.readLongLE(); }
    @Override public int readMedium() { return this.parent.readMedium(); }
    @Override public int readMediumLE() { return this.parent.readMediumLE(); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int a0) { return this.parent.readRetainedSlice(a0); }
    @Override public short readShort() { return this.parent.readShort(); }
    @Override public short readShortLE() { return this.parent.readShortLE(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int a0) { return this.parent.readSlice(a0); }
    @Override public short readUnsignedByte() { return this.parent.readUnsignedByte(); }
    @Override public long readUnsignedInt() { return this.parent.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return this.parent.readUnsignedIntLE(); }
    @Override public int readUnsignedMedium() { return this.parent.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return this.parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return this.parent.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return this.parent.readUnsignedShortLE(); }
    @Override public int readableBytes() { return this.parent.readableBytes(); }
    @Override public int readerIndex() { return this.parent.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int a0) { this.parent.readerIndex(a0); return this; }
    @Override public int refCnt() { return this.parent.refCnt(); }
    @Override public boolean release() { return this.parent.release(); }
    @Override public boolean release(int a0) { return this.parent.release(a0); }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { this.parent.resetReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { this.parent.resetWriterIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf retain() { this.parent.retain(); return this; }
    @Override public io.netty.buffer.ByteBuf retain(int a0) { this.parent.retain(a0); return this; }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { return this.parent.retainedDuplicate(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { return this.parent.retainedSlice(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) { return this.parent.retainedSlice(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) { this.parent.setBoolean(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setByte(int a0, int a1) { this.parent.setByte(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { this.parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) { this.parent.setBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { this.parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { this.parent.setBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) { this.parent.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return this.parent.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { this.parent.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return this.parent.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return this.parent.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setChar(int a0, int a1) { this.parent.setChar(a0, a1); return this; }
    @Override public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) { return this.parent.setCharSequence(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setDouble(int a0, double a1) { this.parent.setDouble(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setFloat(int a0, float a1) { this.parent.setFloat(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setIndex(int a0, int a1) { this.parent.setIndex(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setInt(int a0, int a1) { this.parent.setInt(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) { this.parent.setIntLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setLong(int a0, long a1) { this.parent.setLong(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) { this.parent.setLongLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setMedium(int a0, int a1) { this.parent.setMedium(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) { this.parent.setMediumLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setShort(int a0, int a1) { this.parent.setShort(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) { this.parent.setShortLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setZero(int a0, int a1) { this.parent.setZero(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf skipBytes(int a0) { this.parent.skipBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf slice() { return this.parent.slice(); }
    @Override public io.netty.buffer.ByteBuf slice(int a0, int a1) { return this.parent.slice(a0, a1); }
    @Override public java.lang.String toString() { return this.parent.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return this.parent.toString(a0); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return this.parent.toString(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf touch() { this.parent.touch(); return this; }
    @Override public io.netty.buffer.ByteBuf touch(java.lang.Object a0) { this.parent.touch(a0); return this; }
    @Override public io.netty.buffer.ByteBuf unwrap() { return this.parent.unwrap(); }
    @Override public int writableBytes() { return this.parent.writableBytes(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean a0) { this.parent.writeBoolean(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeByte(int a0) { this.parent.writeByte(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) { this.parent.writeBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0) { this.parent.writeBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { this.parent.writeBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) { this.parent.writeBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) { this.parent.writeBytes(a0); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return this.parent.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) { this.parent.writeBytes(a0); return this; }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return this.parent.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return this.parent.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeChar(int a0) { this.parent.writeChar(a0); return this; }
    @Override public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) { return this.parent.writeCharSequence(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeDouble(double a0) { this.parent.writeDouble(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeFloat(float a0) { this.parent.writeFloat(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeInt(int a0) { this.parent.writeInt(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeIntLE(int a0) { this.parent.writeIntLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLong(long a0) { this.parent.writeLong(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLongLE(long a0) { this.parent.writeLongLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMedium(int a0) { this.parent.writeMedium(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMediumLE(int a0) { this.parent.writeMediumLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeShort(int a0) { this.parent.writeShort(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeShortLE(int a0) { this.parent.writeShortLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeZero(int a0) { this.parent.writeZero(a0); return this; }
    @Override public int writerIndex() { return this.parent.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int a0) { this.parent.writerIndex(a0); return this; }
}
