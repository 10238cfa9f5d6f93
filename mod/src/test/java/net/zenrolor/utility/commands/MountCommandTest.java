package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.DataManager;

import org.junit.jupiter.api.Test;

class MountCommandTest {
    @Test
    void lockedPlayersCannotDismountAndTheLockIsSaved() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/mount @a lock"));
        assertEquals(List.of(), t.run("Alice", "/mount Bob unlock"));
        assertEquals("Alice < argument.player.entities", t.run("Alice", "/mount @e unlock").get(0));
        assertTrue(DataManager.getPlayerState(t.player("Alice")).lockedOnMount);
        assertFalse(DataManager.getPlayerState(t.player("Bob")).lockedOnMount);
        assertFalse(asksToDismount(t.player("Alice")));
        assertTrue(asksToDismount(t.player("Bob")));

        t.game.stop();
        TestGame again = TestGame.startIn(t.world, "Alice", "Bob");
        assertFalse(asksToDismount(again.player("Alice")));
        assertTrue(asksToDismount(again.player("Bob")));
    }

    // what the game asks a sneaking rider every tick (PlayerEntity.shouldDismount)
    private static boolean asksToDismount(class_3222 player) throws ReflectiveOperationException {
        player.method_5660(true);
        Method shouldDismount = class_1657.class.getDeclaredMethod("method_21824");
        shouldDismount.setAccessible(true);
        return (boolean) shouldDismount.invoke(player);
    }
}
