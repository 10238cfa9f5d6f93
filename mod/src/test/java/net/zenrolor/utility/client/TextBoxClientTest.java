package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.TextBoxHandler;

import org.junit.jupiter.api.Test;

class TextBoxClientTest {
    @Test
    void textBoxesTypeOutWithSoundsFadeAndHide() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        class_310 client = TestGame.client();
        List<class_1113> sounds = TestGame.playingSounds();
        Field displaysField = TextBoxHandler.class.getDeclaredField("textBoxesDisplays");
        displaysField.setAccessible(true);
        Map<?, ?> shown = (Map<?, ?>) displaysField.get(null);
        sounds.clear();
        TextBoxHandler.reset();

        List<String> out = t.run("Alice", "/textBox add 7");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: TextBoxStylePayload")), out.toString());
        t.run("Alice", "/textBox style 7 text typeWriterSpeed 2 minecraft:block.note_block.hat 1.5");
        t.run("Alice", "/textBox style 7 times 2 4 3");
        t.run("Alice", "/textBox style 7 image texture minecraft:item/apple");
        out = t.run("Alice", "/textBox display @a 7 \"HelloWorld\"");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: DisplayTextPayload")), out.toString());
        assertEquals(1, shown.size());

        // what the HUD does each frame and each tick: 10 letters at 2 a tick type in 5 ticks
        class_332 frame = new class_332(client, client.method_22940().method_23000());
        TextBoxHandler.displayText(client, frame, class_9779.field_51955, client.field_1772);
        assertEquals(0, sounds.size(), "fully faded out at first");
        for (int tick = 1; tick <= 6; tick++) {
            TextBoxHandler.tick();
            TextBoxHandler.displayText(client, frame, class_9779.field_51956, client.field_1772);
            TextBoxHandler.displayText(client, frame, class_9779.field_51956, client.field_1772);
            assertEquals(Math.min(tick, 5), sounds.size(), "one click per new letters, tick " + tick);
        }
        assertEquals("minecraft:block.note_block.hat", sounds.get(0).method_4775().toString());
        assertEquals(1.5f, sounds.get(0).method_4782());
        // 2 fade in + 4 stay + 3 fade out + 5 typing = 14 ticks on screen
        for (int tick = 7; tick <= 14; tick++) TextBoxHandler.tick();
        TextBoxHandler.displayText(client, frame, class_9779.field_51956, client.field_1772);
        assertEquals(0, shown.size());

        t.run("Alice", "/textBox display Alice 7 \"Again\"");
        assertEquals(1, shown.size());
        out = t.run("Alice", "/textBox display @a 8 \"No style\"");
        assertEquals("Alice < utility.argument.style.notfound", out.get(0));
        assertEquals(1, shown.size());
        out = t.run("Alice", "/textBox hide @a");
        assertTrue(out.contains("client Bob: HideTextPayload[hideEveryting=true, id=0]"), out.toString());
        assertEquals(0, shown.size());
        t.run("Alice", "/textBox remove 7");
    }
}
