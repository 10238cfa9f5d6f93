package net.zenrolor.utility.client.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_338;
import net.minecraft.class_638;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ObjExportClientTest {
    @Test
    void aConnectedExportUsesOneMaterialAndTheClientReportsTheOutcome() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_638 world = TestGame.client().field_1687;
        world.method_8501(new class_2338(5, 64, 5), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(5, 65, 5), class_2246.field_10566.method_9564());
        class_338 chat = TestGame.client().field_1705.method_1743();
        Path folder = TestGame.client().field_1697.toPath().resolve("exports");

        t.run("Alice", "/export obj 5 64 5 5 65 5 tower connected");
        assertEquals("Export complete: tower", chat.getMessages().get(0).getString());
        List<String> obj = Files.readAllLines(folder.resolve("tower.obj"));
        assertEquals(List.of("usemtl tower"), obj.stream().filter(l -> l.startsWith("usemtl")).distinct().toList());
        assertEquals(10, obj.stream().filter(l -> l.startsWith("f ")).count(), "two stacked cubes, the shared side hidden");
        assertEquals(List.of("newmtl tower", "Kd 1 1 1"), Files.readAllLines(folder.resolve("tower.mtl")));

        Files.createDirectories(folder.resolve("blocked.obj"));
        t.run("Alice", "/export obj 5 64 5 5 65 5 blocked separate");
        assertTrue(chat.getMessages().get(0).getString().startsWith("Export failed: "), chat.getMessages().get(0).getString());
    }
}
