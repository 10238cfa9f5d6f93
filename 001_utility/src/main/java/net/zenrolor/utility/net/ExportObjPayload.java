/*
 * Network payload holding two block positions, a name and a connected flag. Its id is built from
 * namespace "utility" and path "export_obj". registerCodec must be called before the payload is
 * sent, so the registry can encode and decode it.
 */
package net.zenrolor.utility.net;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ExportObjPayload(class_2338 min, class_2338 max, String name, boolean connected) implements class_8710 {
    public static final class_8710.class_9154<ExportObjPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "export_obj"));
    /**
     * Fields are written and read in this listed order, so both sides must share the layout;
     * reordering or adding a field changes the wire format.
     */
    public static final class_9139<class_9129, ExportObjPayload> CODEC = class_9139.method_56905(
            class_2338.field_48404, ExportObjPayload::min,
            class_2338.field_48404, ExportObjPayload::max,
            class_9135.field_48554, ExportObjPayload::name,
            class_9135.field_48547, ExportObjPayload::connected,
            ExportObjPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void registerCodec() {
        // Registered only in the play server-to-client registry.
        PayloadTypeRegistry.playS2C().register(ExportObjPayload.ID, ExportObjPayload.CODEC);
    }
}
