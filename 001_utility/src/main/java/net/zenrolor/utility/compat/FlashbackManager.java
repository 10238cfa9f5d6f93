/*
 * Forwards the replay check to Flashback; CompatLoader.isFlashbackInstalled reports whether that
 * mod is loaded.
 */
package net.zenrolor.utility.compat;

import com.moulberry.flashback.Flashback;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class FlashbackManager {
    public static boolean isInReplay() {
        return Flashback.isInReplay();
    }
}
