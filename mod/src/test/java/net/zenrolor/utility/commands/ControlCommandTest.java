package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.minecraft.class_2314;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.Direction;
import net.zenrolor.utility.commands.argument.DirectionArgumentType;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.InputData;

import org.junit.jupiter.api.Test;

class ControlCommandTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void inputsAreForcedBlockedRemappedAndTriggeredOnTheClientsAndSaved() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        DataManager state = DataManager.getServerState(t.game.server);
        UUID bob = t.player("Bob").method_5667();

        t.run("Alice", "/control player @a force forward true");
        t.run("Alice", "/control player @a rebind left right");
        List<String> out = t.run("Alice", "/control player @a toggle action walking false");
        InputData expected = InputData.DEFAULT.withForwardState(1).withLeftInput(Direction.RIGHT).withAnimationFlags(AnimationFlags.CANT_WALK_FLAG);
        assertEquals(expected, state.playerState(t.player("Alice")).inputData);
        assertEquals(expected, state.playerState(t.player("Bob")).inputData);
        assertEquals(expected, UtilityClient.inputData);
        assertTrue(out.contains("client Bob: InputDataPayload[inputData=" + expected + "]"), out.toString());
        assertTrue(out.contains("client Bob: SendAnimtionPayload[playerUuid=" + bob + ", flags=8]"), out.toString());
        assertEquals(AnimationFlags.CANT_WALK_FLAG, AnimationFlags.getPlayerFlags(bob));

        out = t.run("Alice", "/control player Alice jump 20");
        assertEquals(20, UtilityClient.jumpTimer);
        assertEquals(List.of(), out);
        out = t.run("Alice", "/control world sprint");
        assertEquals(-1, UtilityClient.sprintTimer);
        assertEquals(List.of("client Bob: IntPayload[strId=control_sprint, value=-1]"), out);
        t.run("Alice", "/control world rebind all backward");
        assertEquals(InputData.DEFAULT.withForwardInput(Direction.BACKWARD).withBackwardInput(Direction.BACKWARD)
                .withLeftInput(Direction.BACKWARD).withRightInput(Direction.BACKWARD), state.inputData);

        out = t.run("Alice", "/control player Bob rebind info");
        assertTrue(out.get(0).startsWith("Alice < Rebind data for Bob:"), out.toString());
        out = t.run("Alice", "/control player @a force up true");
        assertTrue(out.get(0).startsWith("Alice < argument.enum.invalid"), out.toString());
        assertEquals(expected, state.playerState(t.player("Alice")).inputData);
        out = t.run("Alice", "/control player @a rebind left all");
        assertTrue(out.get(0).startsWith("Alice < argument.enum.invalid"), out.toString());
        assertEquals(expected, state.playerState(t.player("Alice")).inputData);
        // a client rebuilds each direction argument from the serializer registered for its class
        Field serializers = ArgumentTypeRegistry.class.getDeclaredField("SERIALIZERS");
        serializers.setAccessible(true);
        ArgumentType<?> direction = DirectionArgumentType.direction();
        class_2314 serializer = ((Map<Class<?>, class_2314<?, ?>>) serializers.get(null)).get(direction.getClass());
        assertEquals(Direction.ALL, ((ArgumentType<?>) serializer.method_41726(direction).method_41730(null)).parse(new StringReader("all")));

        t.game.stop();
        AnimationFlags.clearPlayerFlagsClientSide();
        DataManager reloaded = DataManager.getServerState(TestGame.startIn(t.world, "Alice", "Bob").game.server);
        assertEquals(expected, reloaded.players.get(bob).inputData);
        assertEquals(AnimationFlags.CANT_WALK_FLAG, AnimationFlags.getPlayerFlags(bob));
    }
}
