package net.zenrolor.utility.gui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_425;
import net.minecraft.class_5253;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.config.UtilityConfig;

import org.junit.jupiter.api.Test;

class LoadingScreenClientTest {
    @Test
    void theSplashTakesTheCustomOrDarkBackgroundAndItsLogo() {
        TestGame.start();
        UtilityConfig config = UtilityConfig.getInstance();
        int vanillaRed = class_5253.class_5254.method_27764(255, 239, 50, 61);
        try {
            class_425.method_18819(TestGame.client());
            assertTrue(TestGame.client().method_1531().method_4619(UtilityLogoTexture.TEXTURE) instanceof UtilityLogoTexture, "the logo loads from the mod's pack");
            new class_425(TestGame.client(), null, error -> { }, false);
            int background = class_425.field_25041.getAsInt();
            assertTrue(List.of(UtilityLogoTexture.YELLOW, UtilityLogoTexture.PINK, UtilityLogoTexture.DARK_BLUE).contains(background), Integer.toHexString(background));

            config.darkLoadingScreen = true;
            assertEquals(0, class_425.field_25041.getAsInt());
            config.utilityLoadingScreen = false;
            assertEquals(vanillaRed, class_425.field_25041.getAsInt());
        } finally {
            config.utilityLoadingScreen = true;
            config.darkLoadingScreen = false;
        }
    }
}
