package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.DataManager;

import org.junit.jupiter.api.Test;

class StateCommandTest {
    @Test
    void savedStateIsRestoredForEveryTargetAndUnknownIdsAreReported() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice"), bob = t.player("Bob");
        alice.method_5808(10, 64, 20, 90, 10);
        bob.method_5808(-5, 70, 3, 0, 0);
        alice.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 3));
        bob.method_31548().method_5447(5, new class_1799(class_1802.field_8161, 2));
        alice.method_6033(8);
        alice.method_14252(30);
        alice.field_7510 = 0.5f;

        assertEquals(List.of("Alice < Saved all state for Alice with ID: home", "Alice < Saved all state for Bob with ID: home"),
                t.run("Alice", "/state @a save all home"));
        assertTrue(DataManager.getPlayerState(bob).savedAll.containsKey("home"));

        alice.method_5808(0, 100, 0, 0, 0);
        bob.method_5808(50, 80, 50, 0, 0);
        alice.method_6033(2);
        alice.method_31548().method_5438(0).method_7934(1); // used up in place, as eating does
        bob.method_31548().method_5447(5, class_1799.field_8037);

        assertEquals(List.of("Alice < Loaded all state for Alice with ID: home", "Alice < Loaded all state for Bob with ID: home"),
                t.run("Alice", "/state @a load all home"));
        assertEquals(10, alice.method_23317());
        assertEquals(90, alice.method_36454());
        assertEquals(-5, bob.method_23317());
        assertEquals(70, bob.method_23318());
        assertEquals(8, alice.method_6032());
        assertEquals(1395 + 56, alice.field_7495, "the total experience of level 30 and half of its bar");
        assertEquals(3, alice.method_31548().method_5438(0).method_7947());
        assertEquals(class_1802.field_8161, bob.method_31548().method_5438(5).method_7909());

        bob.method_5808(50, 80, 50, 0, 0);
        t.run("Alice", "/state Bob delete all home");
        assertEquals(List.of("Alice < No saved state for Bob with ID: home"), t.run("Alice", "/state Bob load all home"));
        assertEquals(50, bob.method_23317());
    }
}
