/*
 * Registers client receivers for the HUD payloads and turns each one into a HudState update. Every
 * handler wraps its update in a Runnable and passes it to runOnClient. runOnClient queues the
 * Runnable on the client instance it looks up statically, not on the one in the handler context.
 * Besides the payloads that UtilityClientNetworking handles, this class also handles the toggle
 * payload.
 */
package net.zenrolor.utility.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.zenrolor.utility.Payloads;

@Environment(EnvType.CLIENT)
public final class HudNetworkingClient {
    /**
     * No instances; register() is the only entry point.
     */
    private HudNetworkingClient() {}

    public static void register() {
        // Toggle payload carries a hidden flag; visibility is its inverse
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudTogglePayload.ID, (payload, context) -> {
            // The inversion is done here, so setVisible gets the same meaning from this payload as
            // from the explicit visible payload.
            runOnClient(() -> HudState.setVisible(payload.element(), !payload.hidden()));
        });

        // Explicit visible state
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudVisiblePayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setVisible(payload.element(), payload.visible()));
        });

        // Offset
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOffsetPayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setOffset(payload.element(), payload.x(), payload.y()));
        });

        // Scale
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudScalePayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setScale(payload.element(), payload.factor()));
        });

        // Rotation
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudRotationPayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setRotation(payload.element(), payload.degrees()));
        });

        // Anchor
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudAnchorPayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setAnchor(payload.element(), payload.anchor()));
        });

        // Opacity
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOpacityPayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setOpacity(payload.element(), payload.alpha()));
        });

        // Color overlay (COLOR WITH ALPHA)
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudColorOverlayPayload.ID, (payload, context) -> {
            runOnClient(() -> HudState.setColorOverlay(payload.element(), payload.rgb(), payload.alpha()));
        });

        // Reset
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudResetPayload.ID, (payload, context) -> {
            // The element and the property are passed on unchanged; HudState decides what a given
            // property resets.
            runOnClient(() -> HudState.reset(payload.element(), payload.property()));
        });
    }

    /**
     * Schedules r on the client. If the static lookup returns null, the update is dropped without
     * running or being queued.
     */
    private static void runOnClient(Runnable r) {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            // Handing the task to execute means HudState is changed by the client, not inside the
            // network handler.
            mc.execute(r);
        }
    }
}
