package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1299;
import net.minecraft.class_1472;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ShearCommandTest {
    @Test
    void sheepAreShornOnlyWhileTheyHaveWoolUnlessWoolIsNotNeeded() throws CommandSyntaxException {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1472 first = t.spawn(class_1299.field_6115), second = t.spawn(class_1299.field_6115);

        assertEquals(List.of(), t.run("Alice", "/shear " + first.method_5667() + " true"));
        assertTrue(first.method_6629());
        assertFalse(second.method_6629());

        assertEquals(1, execute(t, "shear @e[type=minecraft:sheep] shear"));
        assertTrue(second.method_6629());
        assertEquals(0, execute(t, "shear @e shear true"));
        assertEquals(2, execute(t, "shear @e shear false"));

        t.run("Alice", "/shear @e false");
        assertFalse(first.method_6629());
        assertFalse(second.method_6629());

        List<String> out = t.run("Alice", "/shear @e maybe");
        assertEquals("Alice < Invalid bool, expected true or false but found 'maybe'", out.get(0));
    }

    private static int execute(TestGame t, String command) throws CommandSyntaxException {
        return t.game.server.method_3734().method_9235().execute(command, t.player("Alice").method_5671());
    }
}
