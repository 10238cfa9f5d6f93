/*
 * Connects the client's HUD customization payloads to HudState. init() registers one global
 * receiver for each payload type. Each receiver takes the client from its context and hands the
 * HudState change to client.execute, so the change runs as a task on the client rather than inside
 * the handler.
 */
package net.zenrolor.utility.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.client.hud.HudState;

/**
 * Marked client-only, so nothing that runs on a dedicated server may reference this class.
 */
@Environment(EnvType.CLIENT)
public final class UtilityClientNetworking {
    /**
     * Private constructor; the class only holds the static init() entry point.
     */
    private UtilityClientNetworking() {
    }

    /**
     * Registers client-side receivers for HUD customization payloads.
     * Each payload updates the HUD state on the client thread.
     */
    public static void init() {
        // Visible toggle
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudVisiblePayload.ID, (payload, context) -> {
            class_310 client = context.client();
            // The lambda captures the payload and applies its element and visible flag when the
            // client runs the queued task.
            client.execute(() -> HudState.setVisible(payload.element(), payload.visible()));
        });

        // Offsets (px)
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOffsetPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> HudState.setOffset(payload.element(), payload.x(), payload.y()));
        });

        // Scale
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudScalePayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> HudState.setScale(payload.element(), payload.factor()));
        });

        // Rotation (deg)
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudRotationPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> HudState.setRotation(payload.element(), payload.degrees()));
        });

        // Anchor
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudAnchorPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> HudState.setAnchor(payload.element(), payload.anchor()));
        });

        // Opacity
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOpacityPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> HudState.setOpacity(payload.element(), payload.alpha()));
        });

        // Color overlay
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudColorOverlayPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            // The colour and its alpha arrive in one payload, so both parts of the overlay change
            // in the same queued task rather than in two separate ones.
            client.execute(() -> HudState.setColorOverlay(payload.element(), payload.rgb(), payload.alpha()));
        });

        // Reset
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudResetPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            // Reset carries a property as well as the element, so one property of one element can
            // be reset; HudState decides what each property value covers.
            client.execute(() -> HudState.reset(payload.element(), payload.property()));
        });
    }
}
