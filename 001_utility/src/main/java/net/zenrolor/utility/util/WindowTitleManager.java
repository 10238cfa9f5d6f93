/*
 * Keeps a chosen window title applied. setTitle hands the title to WindowUtils, resetTitle
 * restores the remembered original and clears the desired title, and the end-of-tick handler
 * reapplies it after requestReapply. originalTitle is fixed once by whichever of setTitle,
 * captureOriginalTitle or setOriginalTitle runs first, so setOriginalTitle after setTitle changes
 * nothing.
 */
package net.zenrolor.utility.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1041;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class WindowTitleManager {
    private static String originalTitle = null;
    private static boolean lastRestoreCheck = false;
    private static boolean needsReapply = false;

    public static void setTitle(String text) {
        if (originalTitle == null) {
            originalTitle = "Minecraft*";
        }
        WindowUtils.setDesiredTitle(text, false);
    }

    public static void setOriginalTitle(String title) {
        if (originalTitle == null && title != null && !title.isEmpty()) {
            originalTitle = title;
        }
    }

    public static void captureOriginalTitle(class_1041 window) {
        if (originalTitle == null) {
            originalTitle = "Minecraft*";
        }
    }

    public static void resetTitle() {
        // Until a title has been set or captured this does nothing, and the desired title stays in
        // place.
        if (originalTitle != null) {
            class_310.method_1551().method_22683().method_24286(originalTitle);
            WindowUtils.clearDesiredTitle();
        }
    }

    public static void reapplyTitle() {
        String desired = WindowUtils.getDesiredTitle();
        if (desired != null) {
            class_310.method_1551().method_22683().method_24286(desired);
        }
    }

    public static boolean shouldRestoreTitle() {
        boolean should = WindowUtils.getDesiredTitle() != null;
        if (should != lastRestoreCheck) {
            lastRestoreCheck = should;
        }
        return should;
    }

    public static String getDesiredTitle() {
        return WindowUtils.getDesiredTitle();
    }

    public static void requestReapply() {
        needsReapply = true;
    }

    public static void registerTickHandler() {
        ClientTickEvents.END_CLIENT_TICK.register((ClientTickEvents.EndTick) (client) -> {
            String desired = WindowUtils.getDesiredTitle();
            // The handler acts only when the client's field_1755 is non-null.
            if (needsReapply && client != null && client.field_1755 != null && desired != null) {
                client.method_22683().method_24286(desired);
                // The request clears after one apply unless WindowUtils reports the title as
                // coming from the world, in which case it is applied again on every tick.
                needsReapply = WindowUtils.isTitleFromWorld();
            }
        });
    }
}
