package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.TextBoxHandler;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.TextBoxStyle;

import org.junit.jupiter.api.Test;

class TextBoxCommandTest {
    @Test
    void textBoxesAreCreatedStyledSavedShownAndHidden() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        Map<Integer, TextBoxStyle> styles = DataManager.getServerState(t.game.server).textBoxStyles;
        assertTrue(t.run("Alice", "/textBox add 1").get(0).startsWith("client Bob: TextBoxStylePayload[style=TextBoxStyle[text=Text[anchor=CENTER"));
        assertEquals(TextBoxStyle.DEFAULT, client("textBoxStyles").get(1));
        assertEquals(List.of("Alice < utility.argument.style.alreadyexists"), t.run("Alice", "/textBox add 1"));

        t.run("Alice", "/textBox style 1 text color #FF0000");
        t.run("Alice", "/textBox style 1 times 5 20 5");
        assertEquals(0xFF0000, styles.get(1).text().color());
        assertEquals(5, styles.get(1).fadeIn());
        assertEquals(styles.get(1), client("textBoxStyles").get(1));
        assertEquals(List.of("Alice < utility.argument.style.notfound"), t.run("Alice", "/textBox style 9 text shadow false"));

        assertEquals(List.of("Alice < utility.presets.save.success"), t.run("Alice", "/textBox preset save 1 intro"));
        assertTrue(Files.exists(t.world.resolve("generated/utility/intro.dat")));
        assertEquals("Alice < utility.presets.apply.success", t.run("Alice", "/textBox preset apply 2 intro").get(0));
        assertEquals(styles.get(1), styles.get(2));
        assertEquals(styles.get(1), client("textBoxStyles").get(2));

        assertEquals(List.of("client Bob: DisplayTextPayload[id=2, text=Hello]"), t.run("Alice", "/textBox display @a 2 \"Hello\""));
        assertTrue(client("textBoxesDisplays").containsKey(2));
        assertEquals(List.of("Alice < utility.argument.style.notfound"), t.run("Alice", "/textBox display @a 9 \"Hello\""));
        assertFalse(client("textBoxesDisplays").containsKey(9));
        assertEquals(List.of("client Bob: HideTextPayload[hideEveryting=false, id=2]"), t.run("Alice", "/textBox hide @a 2"));
        assertFalse(client("textBoxesDisplays").containsKey(2));
        TextBoxHandler.reset();
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object> client(String field) throws ReflectiveOperationException {
        var f = TextBoxHandler.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Map<Integer, Object>) f.get(null);
    }
}
