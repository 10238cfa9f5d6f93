package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.NicknameManager;
import net.zenrolor.utility.data.UtilityStats;

import org.junit.jupiter.api.Test;

class NicknameCommandTest {
    @Test
    void nicknamesReachEveryClientAndTheirLengthIsCounted() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        List<String> out = t.run("Alice", "/nickname @a Zedkiel_7");
        assertEquals(List.of("Alice < utility.command.nickname.success",
                "client Bob: RecordUsernamePayload[username=Optional[Zedkiel_7], playerUuid=" + alice.method_5667() + ", playerName=Alice]",
                "client Bob: RecordUsernamePayload[username=Optional[Zedkiel_7], playerUuid=" + bob.method_5667() + ", playerName=Bob]"), out);
        assertEquals("Zedkiel_7", NicknameManager.getPlayerNickname(alice.method_5667()).getString());
        assertEquals("Zedkiel_7", NicknameManager.getPlayerNickname("Bob").getString());
        assertEquals(9, nameLength(alice));
        assertEquals(9, nameLength(bob));

        out = t.run("Alice", "/nickname Bob \"Ze-ro\"");
        assertEquals("Alice < utility.argument.username.unvalidSymbols", out.get(0));
        out = t.run("Alice", "/nickname Bob Zz");
        assertEquals("Alice < utility.argument.username.tooShort", out.get(0));
        assertEquals("Zedkiel_7", NicknameManager.getPlayerNickname(bob.method_5667()).getString());
    }

    private static int nameLength(class_3222 player) {
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.NAME_LENGTH_STAT));
    }
}
