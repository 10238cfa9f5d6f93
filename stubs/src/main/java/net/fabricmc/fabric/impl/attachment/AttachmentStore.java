package net.fabricmc.fabric.impl.attachment;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.MapMaker;
import com.mojang.serialization.DataResult;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

// Part of the Fabric API stand-in: the attached values of every target (weak keys compared by
// identity, so a dropped entity takes its values with it), and their NBT form. The entity
// stand-in calls writeNbt from its NBT writer and readNbt from its NBT reader; persistent
// values go under the "fabric:attachments" compound, keyed by attachment id.
public final class AttachmentStore {
    private static final Map<Object, Map<AttachmentType<?>, Object>> VALUES = new MapMaker().weakKeys().makeMap();

    private AttachmentStore() {
    }

    @SuppressWarnings("unchecked")
    public static <A> A get(AttachmentTarget target, AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> map = VALUES.get(target);
        return map == null ? null : (A) map.get(type);
    }

    @SuppressWarnings("unchecked")
    public static <A> A set(AttachmentTarget target, AttachmentType<A> type, A value) {
        if (value == null) {
            Map<AttachmentType<?>, Object> map = VALUES.get(target);
            return map == null ? null : (A) map.remove(type);
        }
        return (A) VALUES.computeIfAbsent(target, t -> new LinkedHashMap<>()).put(type, value);
    }

    /** Writes the target's persistent attachments into nbt (nothing if it has none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void writeNbt(AttachmentTarget target, class_2487 nbt) {
        Map<AttachmentType<?>, Object> map = VALUES.get(target);
        if (map == null) return;
        class_2487 out = new class_2487();
        boolean any = false;
        for (Map.Entry<AttachmentType<?>, Object> e : map.entrySet()) {
            AttachmentType type = e.getKey();
            if (!type.isPersistent()) continue;
            DataResult<class_2520> result = type.persistenceCodec().encodeStart(class_2509.field_11560, e.getValue());
            if (result.result().isPresent()) {
                out.method_10566(type.identifier().toString(), result.result().get());
                any = true;
            }
        }
        if (any) nbt.method_10566(AttachmentTarget.NBT_ATTACHMENT_KEY, out);
    }

    /** Reads the persistent attachments that writeNbt saved (unknown ids and bad values are skipped). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void readNbt(AttachmentTarget target, class_2487 nbt) {
        if (!nbt.method_10545(AttachmentTarget.NBT_ATTACHMENT_KEY)) return;
        class_2487 in = nbt.method_10562(AttachmentTarget.NBT_ATTACHMENT_KEY);
        for (String key : in.method_10541()) {
            AttachmentType type = AttachmentRegistryImpl.get(class_2960.method_60654(key));
            if (type == null || !type.isPersistent()) continue;
            DataResult<?> result = type.persistenceCodec().parse(class_2509.field_11560, in.method_10580(key));
            result.result().ifPresent(value -> set(target, type, value));
        }
    }
}
