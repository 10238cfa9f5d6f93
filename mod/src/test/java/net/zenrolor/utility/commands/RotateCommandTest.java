package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_746;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class RotateCommandTest {
    @Test
    void turnsTheHeadOrBodyOfEveryTarget() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_746 alice = TestGame.client().field_1724;
        assertEquals(List.of("client Bob: ForceRotationPayload[rotateBody=false, x=20.0, y=10.0]"), t.run("Alice", "/rotate @a head 10 20"));
        assertEquals(10f, alice.method_36454());
        assertEquals(20f, alice.method_36455());

        assertEquals(List.of("client Bob: ForceRotationPayload[rotateBody=true, x=0.0, y=90.0]"), t.run("Alice", "/rotate @a body 90"));
        assertEquals(90f, alice.method_43078());
        // the head, at 10, is dragged to 40, the furthest it may lag 50 degrees behind the body
        assertEquals(40f, alice.method_36454());

        assertEquals(List.of("Alice < argument.rotation.incomplete", "Alice < ...e @a head 10<--[HERE]"), t.run("Alice", "/rotate @a head 10"));
    }
}
