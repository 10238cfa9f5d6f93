/*
 * Registers a receiver for ExportObjPayload that, inside client.execute, passes the payload's min,
 * max, name and connected values to ObjExporter.writePlaceholder and then reports success or the
 * exception message in the player's chat.
 */
package net.zenrolor.utility.client.net;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.zenrolor.utility.client.export.ObjExporter;
import net.zenrolor.utility.net.ExportObjPayload;

@Environment(EnvType.CLIENT)
public class ExportClientNetworking {
	public static void init() {
		ClientPlayNetworking.registerGlobalReceiver(ExportObjPayload.ID, (payload, context) -> {
			class_310 client = context.client();
			client.execute(() -> {
				try {
					ObjExporter.writePlaceholder(client, payload.min(), payload.max(), payload.name(), payload.connected());
					// Chat feedback is skipped when client.field_1724 is null, while a failure's
					// stack trace is printed regardless.
					if (client.field_1724 != null) {
						client.field_1724.method_7353(class_2561.method_43470("Export complete: " + payload.name()), false);
					}
				} catch (Exception e) {
					if (client.field_1724 != null) {
						client.field_1724.method_7353(class_2561.method_43470("Export failed: " + e.getMessage()), false);
					}
					e.printStackTrace();
				}
			});
		});
	}
}
