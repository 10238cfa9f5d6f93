package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.io.IOException;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.network.codec.PacketCodecs.
public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437((buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean);
    class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437((buf, v) -> buf.writeInt(v), ByteBuf::readInt);
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt);
    class_9139<ByteBuf, Float> field_48552 = class_9139.method_56437((buf, v) -> buf.writeFloat(v), ByteBuf::readFloat);
    class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, s) -> class_8702.method_53013(buf, s, 32767), buf -> class_8702.method_53012(buf, 32767));
    class_9139<ByteBuf, Vector3f> field_48558 = class_9139.method_56437((buf, v) -> {
        buf.writeFloat(v.x);
        buf.writeFloat(v.y);
        buf.writeFloat(v.z);
    }, buf -> new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()));
    // The compound in the game's binary NBT form.
    class_9139<ByteBuf, class_2487> field_48556 = class_9139.method_56437((buf, nbt) -> {
        try {
            class_2507.write(nbt, new java.io.DataOutputStream(new ByteBufOutputStream(buf)));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }, buf -> {
        try {
            return class_2507.read(new java.io.DataInputStream(new ByteBufInputStream(buf)));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
    });
}
