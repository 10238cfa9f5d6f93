package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class GenerateNoiseCommandTest {
    private static int count(class_3218 world, class_2248 block, int x1, int y1, int z1, int x2, int y2, int z2) {
        int n = 0;
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) if (world.method_8320(new class_2338(x, y, z)).method_26204() == block) n++;
        return n;
    }

    @Test
    void noiseAndMathFillTheBoxFromTheValueMap() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3218 world = t.game.server.method_30002();
        assertEquals(List.of("Alice < Generated noise: perlin mode=place changed=32"),
                t.run("Alice", "/generate noise perlin 0 60 0 3 61 3 minecraft:block place value=0-100:minecraft:stone"));
        assertEquals(32, count(world, class_2246.field_10340, 0, 60, 0, 3, 61, 3));
        assertEquals(List.of("Bob < Generated noise: worley mode=destroy changed=16"),
                t.run("Bob", "/generate noise worley 0 61 0 3 61 3 minecraft:block destroy seed=3 value=0-100:stone").subList(0, 1));
        assertEquals(16, count(world, class_2246.field_10340, 0, 60, 0, 3, 61, 3));
        // a block id that names no block changes nothing
        assertEquals(List.of("Alice < Generated noise: perlin mode=caves changed=0"),
                t.run("Alice", "/generate noise perlin 0 60 0 3 60 3 minecraft:block caves value=0-100:stonee"));
        assertEquals(16, count(world, class_2246.field_10340, 0, 60, 0, 3, 61, 3));

        // at any scale the expression sees x, y, z in blocks: y-1 maps y=0 to 0 (dirt) and y=1 to 50 (stone)
        assertEquals(List.of("Alice < Generated noise: math mode=place changed=8"),
                t.run("Alice", "/generate math \"y-1\" 10 0 10 11 1 11 minecraft:block place value=0-50:dirt,50-100:stone"));
        assertEquals(4, count(world, class_2246.field_10566, 10, 0, 10, 11, 0, 11));
        assertEquals(4, count(world, class_2246.field_10340, 10, 1, 10, 11, 1, 11));
        // and nx, ny, nz divided by the scale once: ny*2-1 at scale 2 is y-1 again
        assertEquals(List.of("Alice < Generated noise: math mode=place changed=8"),
                t.run("Alice", "/generate math \"ny*2-1\" 20 0 20 21 1 21 minecraft:block place scale=2 value=0-50:dirt,50-100:stone"));
        assertEquals(4, count(world, class_2246.field_10340, 20, 1, 20, 21, 1, 21));

        assertEquals(List.of("Alice < Unknown noise type: math"), t.run("Alice", "/generate noise math 0 0 0 1 1 1 minecraft:block place value=0-100:stone"));
        assertEquals(List.of("Alice < Invalid math expression: Bad expression."), t.run("Alice", "/generate math \"2x\" 0 0 0 1 1 1 minecraft:block place value=0-100:stone"));
    }
}
