package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.List;
import java.util.UUID;

// Stand-in for Minecraft's net.minecraft.util.Uuids: a UUID as four ints.
public class class_4844 {
    public static final Codec<UUID> field_40825 = Codec.INT.listOf().comapFlatMap(l -> {
        if (l.size() != 4) return DataResult.error(() -> "Expected 4 ints for a UUID, got " + l.size());
        return DataResult.success(new UUID((long) l.get(0) << 32 | l.get(1) & 0xFFFFFFFFL, (long) l.get(2) << 32 | l.get(3) & 0xFFFFFFFFL));
    }, u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(), (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.method_56437(class_2540::method_56337, class_2540::method_56344);
}
