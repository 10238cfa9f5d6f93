package net.zenrolor.utility.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_8685;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.mixin.client.accessor.BakedModelManagerAccessor;

import org.junit.jupiter.api.Test;

class SkinStitchingTest {
    @Test
    void everyAtlasHoldsTheSkinAndCapeAndTheSkinModelIsReported() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice");
        alice.method_7342(class_3468.field_15419.method_14956(UtilityStats.SKIN_SLIM_STAT), 5);
        StubConnections.join(t.game.server, alice);
        t.tick(12); // the stitch is retried for ten ticks before it falls back to the default skin
        assertEquals(0, alice.method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.SKIN_SLIM_STAT)), "the wide model");

        for (class_2960 atlasId : BakedModelManagerAccessor.getLAYERS_TO_LOADERS().keySet()) {
            class_1059 atlas = TestGame.client().method_1554().method_24153(atlasId);
            class_1058 skin = atlas.method_4608(UtilityCurrentSkinManager.SKIN_TEXTURE);
            class_1058 cape = atlas.method_4608(UtilityCurrentSkinManager.CAPE_TEXTURE);
            assertEquals(UtilityCurrentSkinManager.SKIN_TEXTURE, skin.method_45851().method_45816(), atlasId.toString());
            assertEquals(UtilityCurrentSkinManager.CAPE_TEXTURE, cape.method_45851().method_45816());
        }
        assertEquals(class_8685.class_7920.field_41123, UtilityCurrentSkinManager.getCurrentModel());
    }
}
