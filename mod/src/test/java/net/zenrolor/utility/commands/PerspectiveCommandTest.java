package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_315;
import net.minecraft.class_5498;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.data.DataManager;

import org.junit.jupiter.api.Test;

class PerspectiveCommandTest {
    @Test
    void perspectiveIsSetCycledAndLocked() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_315 options = TestGame.client().field_1690;
        assertEquals(List.of("Alice < commands.perspective.success", "client Bob: IntPayload[strId=perspective_data, value=1]"),
                t.run("Alice", "/perspective set @a third_person_back"));
        assertEquals(class_5498.field_26665, options.method_31044());
        t.run("Alice", "/perspective set @a next");
        assertEquals(class_5498.field_26666, options.method_31044());
        t.run("Alice", "/perspective set @s first_person");
        assertEquals(class_5498.field_26664, options.method_31044());

        DataManager data = DataManager.getServerState(t.game.server);
        assertEquals(List.of("client Bob: BooleanPayload[strId=perspectivelocked_on, value=true]"), t.run("Alice", "/perspective lock player @a locked"));
        assertTrue(UtilityClient.perspectiveLocked);
        assertEquals(Lock.LOCKED, data.playerState(t.player("Bob")).perspectiveLock);
        t.run("Alice", "/perspective lock player @a default");
        // the world lock reaches only players that follow it (lock "default")
        assertEquals(List.of("client Bob: BooleanPayload[strId=perspectivelocked_on, value=false]"), t.run("Alice", "/perspective lock world false"));
        assertFalse(UtilityClient.perspectiveLocked);
        assertEquals(Lock.UNLOCKED, data.perspectiveLock);

        assertEquals("Alice < argument.enum.invalid [sideways]", t.run("Alice", "/perspective set @a sideways").get(0));
        assertEquals(class_5498.field_26664, options.method_31044());
    }
}
