package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_7172;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class FovCommandTest {
    @Test
    void fovIsCombinedWithTheClientsCurrentFov() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_7172<Integer> fov = TestGame.client().field_1690.method_41808();
        fov.method_41748(70);
        assertEquals(List.of("Alice < commands.fov.success [2]", "client Bob: FloatIntPayload[strId=fov_modifier, valueF=10.0, valueI=1]"),
                t.run("Alice", "/fov @a add 10"));
        assertEquals(80, fov.method_41753());
        t.run("Alice", "/fov @s divide 2");
        assertEquals(40, fov.method_41753());

        assertEquals(List.of("Alice < commands.fov.divisionbyzero"), t.run("Alice", "/fov @a divide 0"));
        assertEquals("Alice < argument.enum.invalid [power]", t.run("Alice", "/fov @a power 2").get(0));
        assertEquals(40, fov.method_41753());
        fov.method_41748(70);
    }
}
