package net.zenrolor.utility.commands.argument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.class_2168;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.interfaces.SuggestionMixinAccess;

import org.junit.jupiter.api.Test;

// The marks the chat suggestion window reads to draw a colour swatch or a texture icon beside a suggestion.
class SuggestionMarkersTest {
    static List<Suggestion> suggest(TestGame t, String player, String input) {
        CommandDispatcher<class_2168> dispatcher = t.game.server.method_3734().method_9235();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, t.player(player).method_5671())).join().getList();
    }

    @Test
    void colourAndTextureSuggestionsCarryTheirMarks() {
        TestGame t = TestGame.start("Alice", "Bob");
        Map<String, Integer> colours = suggest(t, "Alice", "tint entity @a weapon.mainhand set #F8").stream()
                .collect(Collectors.toMap(Suggestion::getText, s -> ((SuggestionMixinAccess) s).utility$getColor()));
        assertEquals(Map.of("#F80000", 0xF80000), colours);
        Suggestion red = suggest(t, "Bob", "tint entity @s weapon.mainhand set dark_r").get(0);
        assertEquals("dark_red", red.getText());
        assertTrue(((SuggestionMixinAccess) red).utility$isColorSet());
        assertEquals(0xAA0000, ((SuggestionMixinAccess) red).utility$getColor());
        assertTrue(suggest(t, "Alice", "tint entity @s weapon.mainhand set #G").isEmpty());

        TexturePathArgumentType.loadAllCandidates(List.of("minecraft:block/stone", "minecraft:block/dirt"));
        List<Suggestion> textures = suggest(t, "Alice", "texture item entity @a weapon.mainhand set all minecraft:block/st");
        assertEquals(List.of("minecraft:block/st", "minecraft:block/stone"), textures.stream().map(Suggestion::getText).toList());
        for (Suggestion s : textures) {
            assertTrue(((SuggestionMixinAccess) s).utility$isTexture());
            assertFalse(((SuggestionMixinAccess) s).utility$isColorSet());
        }
    }
}
