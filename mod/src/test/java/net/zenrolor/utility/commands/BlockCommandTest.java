package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class BlockCommandTest {
    @Test
    void makeFallTurnsTheBlocksOfABoxIntoFallingBlocks() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        world.method_8501(new class_2338(1, 64, 1), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(2, 65, 2), class_2246.field_10566.method_9564());

        assertEquals(List.of("Alice < utility.command.block.falling [2]"), t.run("Alice", "/block makeFall 2 65 2 0 64 0 {NoGravity:1b} 40"));
        assertTrue(world.method_8320(new class_2338(1, 64, 1)).method_26215());
        assertTrue(world.method_8320(new class_2338(2, 65, 2)).method_26215());
        List<class_1540> falling = StreamSupport.stream(world.method_27909().spliterator(), false)
                .filter(e -> e instanceof class_1540).map(e -> (class_1540) e).toList();
        assertEquals(List.of(class_2246.field_10340, class_2246.field_10566), falling.stream().map(e -> e.method_6962().method_26204()).toList());
        assertTrue(falling.stream().allMatch(class_1540::method_5740));

        // on the ground, but they may land only when their 40-tick timer has run out
        falling.forEach(e -> e.field_5952 = true);
        t.tick(39);
        assertTrue(world.method_8320(new class_2338(1, 64, 1)).method_26215());
        t.tick(1);
        assertEquals(class_2246.field_10340, world.method_8320(new class_2338(1, 64, 1)).method_26204());

        assertEquals(List.of("Alice < argument.time.tick_count_too_low [1, 0]", "Alice < ... 64 0 {} 0<--[HERE]"), t.run("Alice", "/block makeFall 2 65 2 0 64 0 {} 0"));
    }
}
