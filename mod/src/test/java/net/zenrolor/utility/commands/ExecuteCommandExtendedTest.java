package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.datapacks.item.UseItem;
import net.zenrolor.utility.util.UtilityEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ExecuteCommandExtendedTest {
    // The execute tree as the game's ExecuteCommand builds it, with the mod's hooks called where its mixin puts them.
    static void registerExecute(TestGame t) {
        CommandDispatcher<class_2168> dispatcher = t.game.server.method_3734().method_9235();
        class_7157 access = class_7157.of(class_5455.STATIC);
        LiteralCommandNode<class_2168> execute = dispatcher.register(class_2170.method_9247("execute"));
        LiteralArgumentBuilder<class_2168> ifs = class_2170.method_9247("if"), unless = class_2170.method_9247("unless"), on = class_2170.method_9247("on");
        ExecuteCommandExtended.addMoreConditionArguments(execute, ifs, true, access);
        ExecuteCommandExtended.addMoreConditionArguments(execute, unless, false, access);
        ExecuteCommandExtended.addMoreOnArguments(execute, on);
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("execute");
        ExecuteCommandExtended.addMoreInstructionArguments(root.then(class_2170.method_9247("run").redirect(dispatcher.getRoot())), execute);
        dispatcher.register(root.then(ifs).then(unless).then(on.then(class_2170.method_9247("run").redirect(dispatcher.getRoot()))));
    }

    @Test
    @Timeout(20)
    void conditionsPassOrFailOnTheWorldTheyRead() {
        TestGame t = TestGame.start("Alice", "Bob");
        registerExecute(t);
        String pass = t.run("Alice", "/execute if chance 1").get(0);
        String fail = t.run("Alice", "/execute unless chance 1").get(0);
        assertEquals(List.of(pass), t.run("Alice", "/execute unless chance 0"));

        t.game.server.method_30002().method_8501(new class_2338(1, 0, 0), class_2246.field_10340.method_9564());
        assertEquals(List.of(pass), t.run("Alice", "/execute if blockarea 2 1 0 0 0 0 minecraft:stone"));
        assertEquals(List.of(fail), t.run("Alice", "/execute if blockarea 2 1 1 0 0 1 minecraft:stone"));

        t.player("Alice").method_5814(1, 1, 1);
        t.player("Bob").method_5814(20, 1, 1);
        assertEquals(List.of(fail), t.run("Alice", "/execute if entityarea 0 0 0 10 10 10 all @a"));
        assertEquals(List.of(pass), t.run("Alice", "/execute if entityarea 0 0 0 10 10 10 one @a"));

        assertEquals(List.of(pass), t.run("Alice", "/execute if canRaycastAt pos 1 5 1"));
        assertEquals(List.of(fail), t.run("Alice", "/execute if canRaycastAt pos 1.5 -3 0.5"));

        t.run("Alice", "/gamevalue speed set 5");
        assertEquals(List.of(pass), t.run("Alice", "/execute if gameValue speed 5"));
        assertEquals(List.of(fail), t.run("Alice", "/execute if gameValue speed 6.."));
        assertEquals(List.of(fail), t.run("Alice", "/execute if gameValue nothing ..100"));

        t.player("Alice").field_5952 = true;
        assertEquals(List.of(pass), t.run("Alice", "/execute if isGrounded Alice"));
        assertEquals(List.of(fail), t.run("Alice", "/execute if isGrounded Bob"));
        ((UtilityEntity) t.player("Alice")).setLastCollidedEntity(t.player("Bob"));
        assertEquals(List.of(pass), t.run("Alice", "/execute on last_collided unless isGrounded @s"));
        assertEquals(List.of("Alice < argument.entity.notfound.entity"), t.run("Alice", "/execute if isGrounded Nobody"));

        // an item's use conditions end when a fork selects nobody (Bob has collided with no one)
        assertFalse(UseItem.checkConditions(List.of("on last_collided if chance 1"), t.game.server, t.player("Bob")));
        assertTrue(UseItem.checkConditions(List.of("on last_collided if chance 1", "if chance 1"), t.game.server, t.player("Bob")));
    }

    @Test
    void scheduledCommandsRunAfterTheirDelay() {
        TestGame t = TestGame.start("Alice", "Bob");
        registerExecute(t);
        t.run("Alice", "/execute scheduled 20 run gamevalue later set 3");
        t.run("Alice", "/execute scheduled 0 run gamevalue now set 1");
        assertEquals(1.0, GamevalueCommand.getVal("now"));
        t.tick(19);
        assertNull(GamevalueCommand.getVal("later"));
        t.tick(1);
        assertEquals(3.0, GamevalueCommand.getVal("later"));
        assertEquals(2, t.run("Alice", "/execute scheduled -1 run gamevalue never set 1").size());
        t.tick(1);
        assertNull(GamevalueCommand.getVal("never"));
    }
}
