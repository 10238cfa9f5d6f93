package net.zenrolor.utility.gui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_425;
import net.minecraft.class_5253;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.config.UtilityConfig;

import org.junit.jupiter.api.Test;

class LoadingScreenClientTest {
    @Test
    void theSplashTakesTheCustomOrDarkBackgroundAndItsLogo() throws ReflectiveOperationException {
        TestGame.start();
        UtilityConfig config = UtilityConfig.getInstance();
        int vanillaRed = class_5253.class_5254.method_27764(255, 239, 50, 61);
        try {
            class_425.method_18819(TestGame.client());
            assertTrue(TestGame.client().method_1531().method_4619(UtilityLogoTexture.TEXTURE) instanceof UtilityLogoTexture, "the logo loads from the mod's pack");
            class_425 splash = new class_425(TestGame.client(), null, error -> { }, false);
            int background = class_425.field_25041.getAsInt();
            assertTrue(List.of(UtilityLogoTexture.YELLOW, UtilityLogoTexture.PINK, UtilityLogoTexture.DARK_BLUE).contains(background), Integer.toHexString(background));

            config.darkLoadingScreen = true;
            assertEquals(0, class_425.field_25041.getAsInt());
            config.utilityLoadingScreen = false;
            assertEquals(vanillaRed, class_425.field_25041.getAsInt());
            // the game's logo is drawn from the part of its texture the game names
            List<Object> drawn = new ArrayList<>();
            Operation<Void> draw = args -> { drawn.addAll(Arrays.asList(args)); return null; };
            TestGame.hook(class_425.class, splash, "onDraw", null, null, 1, 2, 3, 4, 0.0F, 60.0F, 120, 60, 120, 120, draw);
            assertEquals(List.of(1, 2, 3, 4, 0.0F, 60.0F, 120, 60, 120, 120), drawn.subList(2, 12));
        } finally {
            config.utilityLoadingScreen = true;
            config.darkLoadingScreen = false;
        }
    }
}
