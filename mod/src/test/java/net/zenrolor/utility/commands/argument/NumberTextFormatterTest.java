package net.zenrolor.utility.commands.argument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_241;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_9015;
import net.zenrolor.utility.BreakEffectManager;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.commands.GamevalueCommand;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.VariableStorage;

import org.junit.jupiter.api.Test;

// %<JSON text>% in place of an argument: resolved when the command runs, for the player who runs it.
class NumberTextFormatterTest {
    static final String SPEED = "%{\"score\":{\"name\":\"@s\",\"objective\":\"speed\"}}%";

    @Test
    void textArgumentsResolveAtRunTime() {
        TestGame t = TestGame.start("Alice", "Bob");
        var scoreboard = t.game.server.method_3845();
        var speed = scoreboard.addObjective("speed");
        scoreboard.method_1180(class_9015.method_55422("Alice"), speed).method_55410(3);
        scoreboard.method_1180(class_9015.method_55422("Bob"), speed).method_55410(5);

        t.run("Alice", "/gamevalue alice set " + SPEED);
        t.run("Bob", "/gamevalue bob set " + SPEED);
        assertEquals(3.0, GamevalueCommand.getVal("alice"));
        assertEquals(5.0, GamevalueCommand.getVal("bob"));

        t.run("Bob", "/variable global add int lives " + SPEED);
        assertEquals(5, ((Number) VariableStorage.get(t.game.server).get(VariableStorage.TypeKey.INT, "lives")).intValue());

        class_3218 world = t.game.server.method_30002();
        world.method_8501(new class_2338(3, 0, 0), class_2246.field_10340.method_9564());
        t.run("Alice", "/mine " + SPEED + " 0 ~ set %{\"text\":\"0.5\"}%");
        assertEquals(4.5f, BreakEffectManager.getBreakState(world, new class_2338(3, 0, 0)), 1e-4);

        t.run("Alice", "/gamelimit action world canUse %{\"text\":\"minecraft:stick\"}% false");
        assertFalse(DataManager.getServerState(t.game.server).gameLimits.actionLimit.isUseable(class_2960.method_60654("minecraft:stick")));

        // a rotation is typed yaw first, pitch second, whichever of them is a text
        t.run("Alice", "/rotate Alice head %{\"text\":\"33\"}% 10");
        assertEquals(new class_241(33, 10), new class_241(TestGame.client().field_1724.method_36454(), TestGame.client().field_1724.method_36455()));
        t.run("Alice", "/rotate Alice head 20 %{\"text\":\"33\"}%");
        assertEquals(new class_241(20, 33), new class_241(TestGame.client().field_1724.method_36454(), TestGame.client().field_1724.method_36455()));

        assertEquals(2, t.run("Alice", "/gamevalue broken set %{\"text\":\"1\"}").size());
        assertEquals(2, t.run("Alice", "/gamevalue broken set %{oops}%").size());
        assertEquals(null, GamevalueCommand.getVal("broken"));
        // a text that is no number is an error, not the placeholder 0
        List<String> out = t.run("Alice", "/gamevalue nan set %{\"text\":\"abc\"}%");
        assertTrue(out.get(0).startsWith("Alice < command.failed"), out.toString());
        assertEquals(null, GamevalueCommand.getVal("nan"));
        // and an NBT text that does not parse gives its syntax error
        world.method_8501(new class_2338(1, 64, 1), class_2246.field_10340.method_9564());
        assertEquals(List.of("Alice < Expected '{'"), t.run("Alice", "/block makeFall 1 64 1 1 64 1 %{\"text\":\"oops\"}% 40"));
        assertEquals(class_2246.field_10340, world.method_8320(new class_2338(1, 64, 1)).method_26204());
    }
}
