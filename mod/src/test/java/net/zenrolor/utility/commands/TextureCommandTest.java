package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_773;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.client.model.JsonUnbakedModelAccessor;

import org.junit.jupiter.api.Test;

class TextureCommandTest {
    @Test
    void itemEntityAndBlockTexturesAreOverriddenAndReset() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_2960 apple = class_2960.method_60654("minecraft:item/apple"), pig = class_2960.method_60654("minecraft:entity/pig");
        t.player("Alice").method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        t.player("Bob").method_31548().method_5447(0, new class_1799(class_1802.field_8161));
        assertEquals(List.of("Alice < Set ALL textures on matched items to minecraft:item/apple"),
                t.run("Alice", "/texture item entity @a weapon.mainhand set all minecraft:item/apple"));
        assertEquals(Map.of("ALL", apple), t.player("Bob").method_6047().method_57824(UtilityComponents.TEXTURE_OVERRIDE));
        // the stick has no model file, so it bakes from the missing model that the blocks share: the bake leaves that
        // model as it was, and a copy of the stack reuses the bake
        var shared = ((JsonUnbakedModelAccessor) UtilityClient.customTextures.modelsToBakeCache.get(class_773.method_3340(class_2246.field_10340.method_9564()))).getTextureMap();
        String before = shared.toString();
        class_1799 stick = t.player("Bob").method_6047();
        assertSame(UtilityClient.customTextures.getOverrideForItem(stick).orElseThrow(), UtilityClient.customTextures.getOverrideForItem(stick.method_7972()).orElseThrow());
        assertEquals(before, shared.toString());
        t.run("Alice", "/texture item entity @a weapon.mainhand reset all");
        assertEquals(Map.of(), t.player("Alice").method_6047().method_57824(UtilityComponents.TEXTURE_OVERRIDE));

        class_742 bobOnAlicesClient = new class_742(TestGame.client().field_1687, t.player("Bob").method_7334()) { };
        bobOnAlicesClient.method_5826(t.player("Bob").method_5667());
        TestGame.client().field_1687.method_8649(bobOnAlicesClient);
        assertEquals(List.of("Alice < Set ALL textures of entity Bob to minecraft:entity/pig"),
                t.run("Alice", "/texture entity Bob set all minecraft:entity/pig").subList(0, 1));
        assertEquals(pig, t.player("Bob").getAttached(UtilityAttachmentTypes.TEXTURE));
        assertEquals(class_2960.method_60654("minecraft:textures/entity/pig.png"), UtilityClient.customTextures.getOverrideForEntity(bobOnAlicesClient).orElseThrow());
        assertEquals(List.of("Alice < Cannot set texture for specific ID on entities for now. Use 'set all' instead."),
                t.run("Alice", "/texture entity Bob set specific layer0 minecraft:entity/cow"));
        t.run("Alice", "/texture entity Bob reset all");
        assertTrue(UtilityClient.customTextures.getOverrideForEntity(bobOnAlicesClient).isEmpty());

        // the client baked its models at its resource load; stone has no block state definition there, so it has the missing model
        class_2680 stone = class_2246.field_10340.method_9564();
        t.game.server.method_30002().method_8501(new class_2338(0, 64, 0), stone);
        assertEquals(List.of("Alice < Set ALL textures of block at 0, 64, 0 to minecraft:block/gold_block",
                "client Bob: NbtCompoundPayload[strId=setTexture, value={blockId:\"minecraft:stone\",textureId:\"ALL\",pos:64L,texture:\"minecraft:block/gold_block\"}]"),
                t.run("Alice", "/texture block 0 64 0 set all minecraft:block/gold_block"));
        assertTrue(UtilityClient.customTextures.getOverrideForBlock(stone).isPresent());
        assertTrue(((JsonUnbakedModelAccessor) UtilityClient.customTextures.modelsToBakeCache.get(class_773.method_3340(stone))).getTextureMap().toString().contains("minecraft:block/gold_block"));
        t.run("Alice", "/texture block 0 64 0 reset all");
        assertFalse(UtilityClient.customTextures.getOverrideForBlock(stone).isPresent());
    }
}
