package net.zenrolor.utility.mixin.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2960;
import net.minecraft.class_3138;
import net.minecraft.class_3218;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_9015;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The start registers none of the game's commands: each test builds what the game's register would and calls the mod's hook there.
class VanillaCommandMixinsTest {
    static CommandDispatcher<class_2168> dispatcher(TestGame t) {
        return t.game.server.method_3734().method_9235();
    }

    @Test
    void killErasesOrKills() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        TestGame.hook(KillCommandMixin.class, null, "injectCustomKill", dispatcher(t), new CallbackInfo("register", true));
        class_1309 alice = t.player("Alice"), bob = t.player("Bob");
        assertEquals(List.of("Alice < Killed 1 entity"), t.run("Alice", "/kill Bob true"));
        assertTrue(bob.method_31481() && bob.method_6032() > 0);
        assertEquals(List.of("Alice < Killed 1 entity"), t.run("Alice", "/kill @s"));
        assertTrue(!alice.method_5805() && alice.method_6032() == 0);
        assertEquals(List.of("Alice < Killed 0 entities"), t.run("Alice", "/kill Alice true"));
        assertEquals(2, t.run("Alice", "/kill Alice maybe").size());
    }

    @Test
    void randomSeedIsDeterministic() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        dispatcher(t).register(class_2170.method_9247("random"));
        TestGame.hook(RandomCommandMixin.class, null, "utility$addSeed", dispatcher(t), new CallbackInfo("register", false));
        List<String> first = t.run("Alice", "/random seed abc range 1 6 hello world");
        assertEquals(first, t.run("Alice", "/random seed abc range 1 6 hello world"));
        int result = Integer.parseInt(first.get(0).replaceAll(".*: ", ""));
        assertTrue(result >= 1 && result <= 6, first.get(0));
        assertTrue(t.run("Bob", "/random seed abc hello").get(0).startsWith("Bob < Deterministic result for seed 'abc' and input 'hello' in [1..100]: "));
        assertEquals(2, t.run("Alice", "/random seed abc range 1").size());
    }

    @Test
    void summonTakesAnAmountAndSpreadAfterTheNbt() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3138.method_13690(dispatcher(t), class_7157.of(class_5455.STATIC));
        t.player("Alice").method_5814(0, 64, 0);
        assertEquals(List.of("Alice < Summoned 3 new entity.minecraft.sheeps"), t.run("Alice", "/summon minecraft:sheep ~ ~ ~ {} 3 4 0 4 false"));
        List<class_1297> sheep = new ArrayList<>();
        for (class_1297 e : t.game.server.method_30002().method_27909()) if (e.method_5864() == class_1299.field_6115) sheep.add(e);
        assertEquals(3, sheep.size());
        for (class_1297 e : sheep) assertTrue(Math.abs(e.method_23317()) <= 4 && e.method_23318() == 64 && Math.abs(e.method_23321()) <= 4);
        assertEquals(2, t.run("Alice", "/summon minecraft:sheep ~ ~ ~ {} 0").size());
    }

    @Test
    void timeUsesTheDayLengthGamerule() throws Exception {
        TestGame t = TestGame.start("Alice");
        class_3218 world = t.game.server.method_30002();
        assertEquals(24000L, TestGame.hook(TimeCommandMixin.class, null, "changeDayLength", 24000L, world));
        t.game.server.method_3767().method_20746(UtilityGamerules.DAY_LENGTH_GAMERULE).method_35236(1200, t.game.server);
        assertEquals(1200L, TestGame.hook(TimeCommandMixin.class, null, "changeDayLength", 24000L, world));
    }

    @Test
    void bossbarScoreLinkAndScoreboardRemoveAll() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        List<String> pushed = new ArrayList<>();
        dispatcher(t).register(class_2170.method_9247("bossbar").then(class_2170.method_9247("set").then(class_2170.method_9244("id", class_2232.method_9441())
                .then(class_2170.method_9247("value").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(c -> {
                    pushed.add(class_2232.method_9443(c, "id") + "=" + IntegerArgumentType.getInteger(c, "value"));
                    return 1;
                }))))));
        TestGame.hook(BossBarCommandMixin.class, null, "utility$addScoreLinking", dispatcher(t), class_7157.of(class_5455.STATIC), new CallbackInfo("register", false));
        var scoreboard = t.game.server.method_3845();
        var hp = scoreboard.addObjective("hp");
        scoreboard.method_1180(class_9015.method_55422("Alice"), hp).method_55410(7);
        class_2960 id = class_2960.method_60655("utility", "hp");
        t.game.server.method_3837().method_12970(id, net.minecraft.class_2561.method_43470("HP"));

        assertEquals(List.of("Alice < Linked bossbar utility:hp to Alice score in hp"), t.run("Alice", "/bossbar set utility:hp score link Alice hp"));
        assertEquals(List.of("Alice < arguments.objective.notFound [mana]"), t.run("Alice", "/bossbar set utility:hp score link Alice mana"));
        t.tick(1);
        scoreboard.method_1180(class_9015.method_55422("Alice"), hp).method_55410(3);
        t.tick(2);
        assertEquals(List.of("utility:hp=7", "utility:hp=3"), pushed);
        assertEquals(List.of("Alice < Unlinked bossbar utility:hp from any score"), t.run("Alice", "/bossbar set utility:hp score unlink"));
        scoreboard.method_1180(class_9015.method_55422("Alice"), hp).method_55410(9);
        t.tick(1);
        assertEquals(2, pushed.size());

        Operation<Object> literal = args -> class_2170.method_9247((String) args[0]);
        dispatcher(t).register(class_2170.method_9247("scoreboard").then((com.mojang.brigadier.builder.ArgumentBuilder<class_2168, ?>) TestGame.hook(ScoreboardCommandMixin.class, null, "onBuildScoreboardBody", "objectives", literal)));
        scoreboard.addObjective("mana");
        assertEquals(List.of("Alice < Removed all objectives"), t.run("Alice", "/scoreboard objectives removeAll"));
        assertTrue(scoreboard.method_1151().isEmpty());
        assertFalse(t.run("Alice", "/scoreboard objectives removeAll").isEmpty());
    }
}
