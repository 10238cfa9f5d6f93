package net.zenrolor.utility.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Either;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4730;
import net.minecraft.class_773;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.mixin.client.model.JsonUnbakedModelAccessor;

import org.junit.jupiter.api.Test;

class BlockTextureOverridesClientTest {
    @Test
    void layersAreOverriddenAndResetOneByOne() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_2680 log = class_2246.field_10566.method_9564();
        // the model the client baked for the block at its resource load: the missing model, with the layers particle and missingno
        Map<String, Either<class_4730, String>> textures = ((JsonUnbakedModelAccessor) UtilityClient.customTextures.modelsToBakeCache.get(class_773.method_3340(log))).getTextureMap();
        t.game.server.method_30002().method_8501(new class_2338(3, 64, 3), log);

        List<String> out = t.run("Alice", "/texture block 3 64 3 set all minecraft:block/gold_block");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: NbtCompoundPayload[strId=setTexture")), out.toString());
        assertTrue(textures.get("missingno").toString().contains("gold_block"));
        t.run("Alice", "/texture block 3 64 3 reset all");
        assertFalse(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());

        t.run("Alice", "/texture block 3 64 3 set specific missingno minecraft:block/diamond_block");
        assertTrue(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());
        assertTrue(textures.get("missingno").toString().contains("diamond_block"));
        assertTrue(textures.get("particle").toString().contains("missingno"), "the reset layers are back: " + textures.get("particle"));
        t.run("Alice", "/texture block 3 64 3 reset specific missingno");
        assertFalse(UtilityClient.customTextures.getOverrideForBlock(log).isPresent());
        assertTrue(textures.get("missingno").toString().contains("minecraft:missingno"), textures.get("missingno").toString());

        out = t.run("Alice", "/texture block 3 64 3 set specific missingno");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
    }
}
