package net.zenrolor.utility.gamelimit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class FlightLimitTest {
    @Test
    void flightPerGameModeAndBedrockFlight() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        assertFalse(alice.method_31549().field_7478);
        t.run("Alice", "/gamelimit flight world survival true");
        assertTrue(alice.method_31549().field_7478 && bob.method_31549().field_7478);

        bob.method_31549().field_7479 = true;
        t.run("Alice", "/gamelimit flight player Bob survival false");
        assertTrue(alice.method_31549().field_7478);
        assertFalse(bob.method_31549().field_7478 || bob.method_31549().field_7479);

        FlightLimit.updateCanFly(bob, class_1934.field_9220);
        assertTrue(bob.method_31549().field_7478);
        t.run("Alice", "/gamelimit flight player Bob survival reset");
        assertTrue(bob.method_31549().field_7478);

        List<String> out = t.run("Alice", "/gamelimit flight world bedrock true");
        assertTrue(UtilityClient.bedrockFlying);
        assertEquals(1, out.stream().filter(line -> line.startsWith("client Bob: ")).count(), out.toString());
        t.run("Alice", "/gamelimit flight player Alice bedrock false");
        assertFalse(UtilityClient.bedrockFlying);
        assertEquals(2, t.run("Alice", "/gamelimit flight world flying true").size());
    }
}
