package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.sound.SoundEvent.
public final class class_3414 {
    public static final class_9139<ByteBuf, class_3414> field_48278 = class_9139.method_56435(
            class_2960.field_48267, class_3414::method_14833,
            class_9139.method_56437((ByteBuf buf, Optional<Float> v) -> {
                buf.writeBoolean(v.isPresent());
                v.ifPresent(buf::writeFloat);
            }, buf -> buf.readBoolean() ? Optional.of(buf.readFloat()) : Optional.empty()),
            s -> s.fixedRange,
            class_3414::new);

    private final class_2960 id;
    private final Optional<Float> fixedRange;

    private class_3414(class_2960 id, Optional<Float> fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id, Optional.empty());
    }

    public class_2960 method_14833() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3414 s && s.id.equals(id) && s.fixedRange.equals(fixedRange);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "SoundEvent[" + id + "]";
    }
}
