package net.zenrolor.utility.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Either;

import net.minecraft.class_1088;
import net.minecraft.class_1723;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4730;
import net.minecraft.class_773;
import net.minecraft.class_793;
import net.minecraft.class_809;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class BlockTextureOverridesClientTest {
    private static Either<class_4730, String> texture(String id) {
        return Either.left(new class_4730(class_1723.field_21668, class_2960.method_60654(id)));
    }

    @Test
    void layersAreOverriddenAndResetOneByOne() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_2680 log = class_2246.field_10566.method_9564();
        Map<String, Either<class_4730, String>> textures = new HashMap<>(Map.of("side", texture("minecraft:block/stone"), "top", texture("minecraft:block/dirt")));
        class_1088 loader = new class_1088(Map.of());
        loader.method_61076(class_773.method_3340(log), new class_793(null, List.of(), textures, null, null, class_809.field_4301, List.of()));
        loader.method_45876((model, sprite) -> sprite.method_24148());
        t.game.server.method_30002().method_8501(new class_2338(3, 64, 3), log);

        List<String> out = t.run("Alice", "/texture block 3 64 3 set all minecraft:block/gold_block");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: NbtCompoundPayload[strId=setTexture")), out.toString());
        assertTrue(textures.get("top").toString().contains("gold_block"));
        t.run("Alice", "/texture block 3 64 3 reset all");
        assertFalse(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());

        t.run("Alice", "/texture block 3 64 3 set specific top minecraft:block/diamond_block");
        assertTrue(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());
        assertTrue(textures.get("top").toString().contains("diamond_block"));
        assertTrue(textures.get("side").toString().contains("minecraft:block/stone"), "the reset layers are back: " + textures.get("side"));
        t.run("Alice", "/texture block 3 64 3 reset specific top");
        assertFalse(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());
        assertTrue(textures.get("top").toString().contains("minecraft:block/dirt"), textures.get("top").toString());

        out = t.run("Alice", "/texture block 3 64 3 set specific top");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
    }
}
