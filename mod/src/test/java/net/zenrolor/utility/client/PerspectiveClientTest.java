package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_315;
import net.minecraft.class_5498;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;

import org.junit.jupiter.api.Test;

class PerspectiveClientTest {
    @Test
    void perspectiveIsSetCycledAndLocked() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_315 options = TestGame.client().field_1690;
        UtilityClient.perspectiveLocked = false;
        options.method_31043(class_5498.field_26664);

        List<String> out = t.run("Alice", "/perspective set @a third_person_back");
        assertTrue(out.contains("client Bob: IntPayload[strId=perspective_data, value=1]"), out.toString());
        assertEquals(class_5498.field_26665, options.method_31044());
        t.run("Alice", "/perspective set Alice next");
        assertEquals(class_5498.field_26666, options.method_31044());
        t.run("Alice", "/perspective set Alice next");
        assertEquals(class_5498.field_26664, options.method_31044());

        out = t.run("Alice", "/perspective lock player @a locked");
        assertTrue(out.contains("client Bob: BooleanPayload[strId=perspectivelocked_on, value=true]"), out.toString());
        assertTrue(UtilityClient.perspectiveLocked);
        options.method_31043(class_5498.field_26665);
        assertEquals(class_5498.field_26664, options.method_31044(), "F5 is blocked while locked");
        t.run("Alice", "/perspective set Alice third_person_front");
        assertEquals(class_5498.field_26666, options.method_31044(), "the server still sets it");

        t.run("Alice", "/perspective lock world false");
        assertTrue(UtilityClient.perspectiveLocked, "a player lock outranks the world's");
        t.run("Alice", "/perspective lock player Alice default");
        assertFalse(UtilityClient.perspectiveLocked);

        out = t.run("Alice", "/perspective set Alice sideways");
        assertEquals("Alice < argument.enum.invalid [sideways]", out.get(0));
        assertEquals(class_5498.field_26666, options.method_31044());
    }
}
