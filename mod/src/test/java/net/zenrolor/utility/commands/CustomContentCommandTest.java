package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.VariableStorage;
import net.zenrolor.utility.item.UtilityItemGroups;
import net.zenrolor.utility.item.UtilityItems;
import net.zenrolor.utility.item.custom.GenericItemObject;

import org.junit.jupiter.api.Test;

class CustomContentCommandTest {
    @Test
    void aGenericItemIsDefinedShownInTheTabAndRunsItsUseCommand() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_2960 id = class_2960.method_60654("test:wand");
        assertEquals(List.of(), t.run("Alice", "/customContent create item test:wand \"Wand\" generic"));
        assertEquals(List.of("Alice < Set canUse"), t.run("Alice", "/customContent modify item test:wand canUse true"));
        assertEquals(List.of("Bob < Set custom trigger"), t.run("Bob", "/customContent modify item test:wand trigger onUse variable global edit int uses add 1"));
        t.run("Alice", "/customContent modify item test:wand stackSize 16");
        assertEquals(List.of("Alice < No custom item with that id exists"), t.run("Alice", "/customContent modify item test:nope canUse true"));

        class_1799 shown = UtilityItemGroups.UTILITY_ITEMS.method_47313().stream()
                .filter(s -> s.method_57824(class_9334.field_50239) != null && s.method_57824(class_9334.field_50239).getString().equals("Wand")).findFirst().orElseThrow();
        assertEquals(UtilityItems.GENERIC_ITEM, shown.method_7909());
        assertEquals(16, shown.method_7914());

        t.run("Alice", "/variable global add int uses 0");
        for (String name : List.of("Alice", "Bob")) {
            class_3222 p = t.player(name);
            p.method_31548().method_5447(0, shown.method_7972());
            shown.method_7909().method_7836(p.method_51469(), p, class_1268.field_5808); // right-click in the air
        }
        assertEquals(2, VariableStorage.get(t.game.server).get(VariableStorage.TypeKey.INT, "uses"));

        t.run("Alice", "/customContent delete item test:wand");
        assertFalse(GenericItemObject.customItems.containsKey(id));
        assertFalse(UtilityItemGroups.UTILITY_ITEMS.method_47313().stream().anyMatch(s -> s.method_7909() == UtilityItems.GENERIC_ITEM
                && s.method_57824(class_9334.field_50239).getString().equals("Wand")));
    }
}
