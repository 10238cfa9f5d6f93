/*
 * Records, once at client start-up, which optional companion mods are loaded, so other code can
 * check a flag instead of touching classes that may be absent. init sets the four flags and starts
 * the gravity changer and FancyMenu hooks when their mods are present.
 */
package net.zenrolor.utility.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.zenrolor.utility.fancymenu.UtilityFancyMenu;

@Environment(EnvType.CLIENT)
public class CompatLoader {
    /**
     * Each flag starts false and only init sets it to true; a getter read before init reports
     * false even if the mod is loaded.
     */
    private static boolean flashbackInstalled = false;
    public static boolean isFlashbackInstalled() {
        return flashbackInstalled;
    }

    private static boolean sodiumInstalled = false;
    public static boolean isSodiumInstalled() {
        return sodiumInstalled;
    }

    private static boolean irisInstalled = false;
    public static boolean isIrisInstalled() {
        return irisInstalled;
    }

    private static boolean continuityInstalled = false;
    public static boolean isContinuityInstalled() {
        return continuityInstalled;
    }
    /**
     * Each call re-runs the two init hooks whose mods are present.
     */
    public static void init() {
        if (FabricLoader.getInstance().isModLoaded("gravity_changer_mortimer")) {
            GravityChangerManager.init();
        }
        if (FabricLoader.getInstance().isModLoaded("flashback")) {
            flashbackInstalled = true;
        }
        if (FabricLoader.getInstance().isModLoaded("fancymenu")) {
            UtilityFancyMenu.init();
        }
        if (FabricLoader.getInstance().isModLoaded("sodium")) {
            sodiumInstalled = true;
        }
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            irisInstalled = true;
        }
        if (FabricLoader.getInstance().isModLoaded("continuity")) {
            continuityInstalled = true;
        }
    }
}
