package net.zenrolor.utility.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_425;
import net.minecraft.class_4667;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.interfaces.SplashOverlayMixinAccessor;

import org.junit.jupiter.api.Test;

class UtilityConfigTest {
    @Test
    void configIsSavedToUtilityJsonAndReadBack() throws Exception {
        TestGame t = TestGame.start("Alice");
        UtilityConfig config = UtilityConfig.getInstance();
        assertSame(AutoConfig.getConfigHolder(UtilityConfig.class).getConfig(), config);
        Path file = t.world.getParent().resolve("config/utility.json");
        try {
            // a click on the loading screen's dark-mode toggle (bounds all 0 before it is drawn)
            ((SplashOverlayMixinAccessor) new class_425(TestGame.client(), null, error -> { }, false)).utility$MouseClicked(0, 0, 0);
            assertTrue(config.darkLoadingScreen);
            String json = Files.readString(file);
            assertTrue(json.contains("\"darkLoadingScreen\": true") && json.contains("\"utilityLoadingScreen\": true") && !json.contains("config"), json);

            Files.writeString(file, "{\"utilityLoadingScreen\": false, \"darkLoadingScreen\": true}");
            UtilityConfig read = new GsonConfigSerializer<>(UtilityConfig.class.getAnnotation(Config.class), UtilityConfig.class).deserialize();
            assertEquals(false, read.utilityLoadingScreen);
            assertEquals(true, read.darkLoadingScreen);
        } finally {
            config.darkLoadingScreen = false;
            UtilityConfig.save();
        }
    }

    @Test
    void theAccessibilityOptionsHaveAButtonOpeningTheConfigScreen() throws Exception {
        TestGame.start("Alice");
        class_4189 accessibility = new class_4189(null, TestGame.client().field_1690);
        TestGame.client().method_1507(accessibility);
        Field list = class_4667.class.getDeclaredField("field_51824");
        list.setAccessible(true);
        class_4185 button = (class_4185) ((class_353) list.get(accessibility)).children().stream()
                .filter(b -> ((class_4185) b).method_25369().getString().equals("options.utility.title")).findFirst().orElseThrow();
        TestGame.client().method_1507(null);
        button.method_25306();
        // the stand-in AutoConfig has no GUI: the config "screen" it gives is the parent passed in
        assertSame(accessibility, TestGame.client().field_1755);
        TestGame.client().method_1507(null);
    }
}
