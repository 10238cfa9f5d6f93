package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class GamevalueCommandTest {
    @Test
    void keepsNamedValuesAndReadsThemBackAfterARestart() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of(), t.run("Alice", "/gamevalue \"boss hp\" set 3.5"));
        t.run("Bob", "/gamevalue \"boss hp\" add 1");
        t.run("Bob", "/gamevalue \"boss hp\" remove 0.25");
        assertEquals(List.of("Alice < commands.gameValue.get [boss hp, 4.25]"), t.run("Alice", "/gamevalue \"boss hp\" get"));
        t.run("Alice", "/gamevalue wave set 2");
        t.run("Alice", "/gamevalue wave reset");
        assertEquals(List.of("Bob < commands.gameValue.get [wave, none]"), t.run("Bob", "/gamevalue wave get"));
        assertEquals(List.of("Alice < Expected double", "Alice < ... wave set many<--[HERE]"), t.run("Alice", "/gamevalue wave set many"));

        t.game.stop();
        // a new launch: the values are read again from gamevalues.json
        Field data = GamevalueCommand.class.getDeclaredField("data");
        data.setAccessible(true);
        data.set(null, null);
        TestGame again = TestGame.startIn(t.world, "Alice");
        assertEquals(List.of("Alice < commands.gameValue.get [boss hp, 4.25]"), again.run("Alice", "/gamevalue \"boss hp\" get"));
        assertEquals(null, GamevalueCommand.getVal("wave"));

        // a file with one unreadable entry: the readable ones load and the commands still run
        Field path = GamevalueCommand.class.getDeclaredField("DATA_PATH");
        path.setAccessible(true);
        Path file = (Path) path.get(null);
        String kept = Files.readString(file);
        Files.writeString(file, "{\"boss hp\":\"x\",\"wave\":2}");
        data.set(null, null);
        try {
            assertEquals(List.of("Alice < commands.gameValue.get [wave, 2.0]"), again.run("Alice", "/gamevalue wave get"));
        } finally {
            Files.writeString(file, kept);
            data.set(null, null);
        }
    }
}
