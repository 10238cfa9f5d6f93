package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class SetFireCommandTest {
    @Test
    void entitiesBurnForTheDurationAndFireNeedsASupportingBlock() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertEquals(List.of("Alice < Set fire on entity/entities."), t.run("Alice", "/setfire entity @a 5s"));
        assertEquals(100, t.player("Alice").method_20802());
        assertEquals(100, t.player("Bob").method_20802());
        t.run("Alice", "/setfire entity @a 110");
        assertEquals(110, t.player("Alice").method_20802());
        assertEquals(110, t.player("Bob").method_20802());

        class_3218 world = t.game.server.method_30002();
        world.method_8501(new class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        assertEquals(List.of("Alice < Placed fire at 0, 64, 0"), t.run("Alice", "/setfire block 0 64 0 5s"));
        assertEquals(class_2246.field_10036, world.method_8320(new class_2338(0, 64, 0)).method_26204());
        t.tick(101);
        assertEquals(class_2246.field_10124, world.method_8320(new class_2338(0, 64, 0)).method_26204());
        assertEquals(List.of("Alice < Cannot place fire: no valid location."), t.run("Alice", "/setfire block 20 64 20 5s"));
    }
}
