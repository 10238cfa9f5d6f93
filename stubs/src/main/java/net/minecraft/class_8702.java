package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.nio.charset.StandardCharsets;

// Stand-in for Minecraft's net.minecraft.network.encoding.StringEncoding: UTF-8 bytes behind a VarInt length.
public class class_8702 {
    public static String method_53012(ByteBuf buf, int maxLength) {
        int len = class_2540.readVarInt(buf);
        if (len < 0 || len > maxLength * 3) throw new DecoderException("String length " + len + " out of range");
        if (len > buf.readableBytes()) throw new DecoderException("Not enough bytes for a string of " + len);
        String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.skipBytes(len);
        if (s.length() > maxLength) throw new DecoderException("String longer than " + maxLength);
        return s;
    }

    public static void method_53013(ByteBuf buf, CharSequence s, int maxLength) {
        if (s.length() > maxLength) throw new EncoderException("String longer than " + maxLength);
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        class_2540.writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
