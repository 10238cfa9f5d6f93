package net.zenrolor.utility.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class VariableStorageTest {
    @Test
    void variablesAreSavedInUtilityVariablesJsonAndReloaded() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/variable global add float speed 2.5");
        t.run("Alice", "/variable entity add int coins");
        t.run("Alice", "/variable entity edit Alice int coins set 5");
        t.run("Alice", "/variable entity edit Bob int coins add 7");
        t.run("Alice", "/variable global add string greeting hello there");
        assertEquals(1, t.run("Alice", "/variable global add float speed 1").size());
        assertTrue(Files.readString(t.world.resolve("data/utility_variables.json")).contains("greeting"));
        t.game.stop();

        TestGame again = TestGame.startIn(t.world, "Alice", "Bob");
        VariableStorage globals = VariableStorage.get(again.game.server);
        assertEquals(2.5, ((Number) globals.get(VariableStorage.TypeKey.FLOAT, "speed")).doubleValue());
        assertEquals("hello there", globals.get(VariableStorage.TypeKey.STRING, "greeting"));
        EntityVariableStorage entities = EntityVariableStorage.get(again.game.server);
        assertEquals(5, ((Number) entities.get(again.player("Alice").method_5667(), EntityVariableStorage.TypeKey.INT, "coins")).intValue());
        assertEquals(7, ((Number) entities.get(again.player("Bob").method_5667(), EntityVariableStorage.TypeKey.INT, "coins")).intValue());
    }
}
