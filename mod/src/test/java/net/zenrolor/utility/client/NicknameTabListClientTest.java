package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_2561;
import net.minecraft.class_640;
import net.minecraft.class_9011;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class NicknameTabListClientTest {
    @Test
    void nicknamesShowInTheTabListAndOnTheScoreboard() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_640 bobInTabList = new class_640(t.player("Bob").method_7334(), false);
        class_640 aliceInTabList = new class_640(t.player("Alice").method_7334(), false);

        t.run("Alice", "/nickname @a Zedkiel_7");
        t.run("Alice", "/nickname Bob Toriel");
        assertEquals("Toriel", bobInTabList.method_2971().getString());
        assertEquals("Zedkiel_7", aliceInTabList.method_2971().getString());
        assertEquals("Toriel", new class_9011("Bob", 3, null).method_55387().getString());
        assertEquals("Carol", new class_9011("Carol", 3, null).method_55387().getString());

        List<String> out = t.run("Alice", "/nickname Bob ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefgh");
        assertEquals("Alice < utility.argument.username.tooLong", out.get(0));
        assertEquals("Toriel", bobInTabList.method_2971().getString());
        bobInTabList.method_2962(class_2561.method_43470("vanilla"));
        assertEquals("Toriel", bobInTabList.method_2971().getString());
        StubConnections.disconnect(t.game.server, t.player("Bob"));
        assertEquals("vanilla", bobInTabList.method_2971().getString(), "a leaving player's nickname is dropped");
        assertEquals("Zedkiel_7", aliceInTabList.method_2971().getString());
    }
}
