/*
 * After each setTitle on class_1041, sets the title again to WindowTitleManager.getDesiredTitle()
 * when WindowTitleManager.shouldRestoreTitle() allows it. It reaches the window through
 * class_310.method_1551().method_22683(). A static flag stops the nested call from repeating the
 * check, and any exception from that call is printed and swallowed.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.zenrolor.utility.util.WindowTitleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listens for window title changes and restores them if needed.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1041.class)
public class WindowTitleMixin {

    // Prevent recursion while we call setTitle(...) inside the injector.
    private static boolean reentering = false;

    @Inject(method = "setTitle", at = @At("TAIL"))
    private void onSetTitle(String newTitle, CallbackInfo ci) {
        // A nested call from the block below reaches here with the flag set and returns at once.
        if (reentering) return;

        if (WindowTitleManager.shouldRestoreTitle()) {
            try {
                reentering = true;
                // Reapply our desired title
                class_310.method_1551().method_22683().method_24286(WindowTitleManager.getDesiredTitle());
            } catch (Exception e) {
                System.err.println("[WindowTitleMixin] Failed to reapply title: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Reset in finally so a thrown exception cannot leave the flag stuck true and
                // block every later restore.
                reentering = false;
            }
        }
    }
}
