package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ExportCommandTest {
    @Test
    void theCallersClientWritesTheRegionAsAnObjFile() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_638 world = TestGame.client().field_1687;
        world.method_8501(new class_2338(0, 64, 0), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(1, 64, 0), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(0, 65, 0), class_2246.field_10566.method_9564());
        Path folder = TestGame.client().field_1697.toPath().resolve("exports");
        Path obj = folder.resolve("house_1.obj"), mtl = folder.resolve("house_1.mtl");
        try {
            assertEquals(List.of("Alice < Export started on your client: house_1 (separate)"),
                    t.run("Alice", "/export obj 1 65 0 0 64 0 house+1 separate"));
            List<String> lines = Files.readAllLines(obj);
            assertEquals(14, lines.stream().filter(l -> l.startsWith("f ")).count()); // 3 cubes, 4 shared sides hidden
            assertTrue(lines.contains("v 0 2 1"));
            assertEquals(List.of("newmtl minecraft_stone", "Kd 1 1 1", "newmtl minecraft_dirt", "Kd 1 1 1"), Files.readAllLines(mtl));

            assertEquals(List.of("Bob < Export started on your client: roof (connected)",
                    "client Bob: ExportObjPayload[min=[0, 64, 0], max=[2, 66, 2], name=roof, connected=true]"),
                    t.run("Bob", "/export obj 0 64 0 2 66 2 roof connected"));
            assertEquals(List.of("Alice < atlas must be 'connected' or 'separate'."), t.run("Alice", "/export obj 0 64 0 1 1 1 house atlas"));

            List<String> console = new ArrayList<>();
            class_2168 server = new class_2168(m -> console.add(m.getString()), class_243.field_1353, class_241.field_1340,
                    t.game.server.method_30002(), 4, "Server", class_2561.method_43470("Server"), t.game.server, null);
            t.game.server.method_3734().method_44252(server, "export obj 0 64 0 1 1 1 house connected");
            assertEquals(List.of("Must be a player to export."), console);
        } finally {
            Files.deleteIfExists(obj);
            Files.deleteIfExists(mtl);
        }
    }
}
