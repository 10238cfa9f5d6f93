package net.zenrolor.utility.gamerule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_1540;
import net.minecraft.class_1928;
import net.minecraft.class_1953;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2346;
import net.minecraft.class_2480;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.mixin.DimensionTypeMixin;
import net.zenrolor.utility.mixin.ItemScattererMixin;
import net.zenrolor.utility.mixin.TallPlantBlockMixin;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class UtilityGamerulesTest {
    @Test
    void rulesAreRegisteredWithTheirDefaults() {
        TestGame t = TestGame.start("Alice");
        class_1928 rules = t.game.server.method_3767();
        for (var rule : List.of(UtilityGamerules.BLOCK_GRAVITY, UtilityGamerules.TRAMPLE_FARMLAND, UtilityGamerules.BLOCK_DROPS,
                UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE, UtilityGamerules.SUFFOCATE_DAMAGE_GAMERULE))
            assertTrue(rules.method_8355(rule), rule.method_20771());
        assertFalse(rules.method_8355(UtilityGamerules.SEND_KEYS_IN_UI_GAMERULE));
        assertEquals(24000, rules.method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE));
        assertFalse(rules.method_20746(UtilityGamerules.DAY_LENGTH_GAMERULE).method_27332("0"));
    }

    @Test
    void changedRulesReachTheClientsAndTheLogicThatReadsThem() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        t.registerGamerule(UtilityGamerules.SEND_KEYS_IN_UI_GAMERULE, BoolArgumentType.bool());
        t.registerGamerule(UtilityGamerules.DAY_LENGTH_GAMERULE, IntegerArgumentType.integer());
        List<String> out = t.run("Alice", "/gamerule sendKeysInUi true");
        assertTrue(UtilityClient.sendKeysInUi);
        assertEquals(1, out.stream().filter(line -> line.startsWith("client Bob: ")).count(), out.toString());
        assertEquals(2, t.run("Alice", "/gamerule sendKeysInUi maybe").size());
        assertTrue(UtilityClient.sendKeysInUi);
        t.run("Bob", "/gamerule dayLength 1200");
        assertEquals(1200, TestGame.client().field_1687.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE));

        Utility.SERVER = t.game.server;
        assertEquals(1200.0, TestGame.hook(DimensionTypeMixin.class, new DimensionTypeMixin(), "changeDayLength", 24000.0));
        class_1928 rules = t.game.server.method_3767();
        rules.method_20746(UtilityGamerules.BLOCK_DROPS).method_20758(false, t.game.server);
        rules.method_20746(UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE).method_20758(false, t.game.server);
        CallbackInfo drop = new CallbackInfo("spawn", true), update = new CallbackInfo("onBreakInCreative", true);
        TestGame.hook(ItemScattererMixin.class, null, "spawn", drop);
        TestGame.hook(TallPlantBlockMixin.class, null, "onCreativeBreak", t.game.server.method_30002(), new class_2338(0, 0, 0), class_2246.field_10340.method_9564(), t.player("Alice"), update);
        assertTrue(drop.isCancelled() && update.isCancelled());
        // a shulker box broken without drops is still broken as a block is
        class_2480 box = new class_2480(null, class_4970.class_2251.method_9637());
        assertEquals(box.method_9564(), box.method_9576(t.game.server.method_30002(), new class_2338(0, 64, 0), box.method_9564(), t.player("Alice")));
    }

    @Test
    void gravityAndTramplingFollowTheirRules() {
        TestGame t = TestGame.start("Alice");
        class_3218 world = t.game.server.method_30002();
        class_1928 rules = t.game.server.method_3767();
        class_2248 farmland = new class_2344(class_4970.class_2251.method_9637()), sand = new class_2346(class_4970.class_2251.method_9637());
        class_2338 pos = new class_2338(0, 100, 0);
        for (boolean on : new boolean[] {false, true}) {
            rules.method_20746(UtilityGamerules.TRAMPLE_FARMLAND).method_20758(on, t.game.server);
            rules.method_20746(UtilityGamerules.BLOCK_GRAVITY).method_20758(on, t.game.server);
            world.method_8501(pos, farmland.method_9564());
            farmland.method_9554(world, farmland.method_9564(), pos, t.player("Alice"), 1.5F);
            assertEquals(on ? class_2246.field_10566 : farmland, world.method_8320(pos).method_26204());
            world.method_8501(pos, sand.method_9564());
            world.method_39280(pos, sand, 1, class_1953.field_9314);
            t.tick(2);
            assertEquals(on ? class_2246.field_10124 : sand, world.method_8320(pos).method_26204());
            assertEquals(on ? 1 : 0, StreamSupport.stream(world.method_27909().spliterator(), false)
                    .filter(e -> e instanceof class_1540 falling && falling.method_6962().method_26204() == sand).count());
        }
    }
}
