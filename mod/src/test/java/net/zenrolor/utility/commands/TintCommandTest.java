package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.commands.argument.BlendMode;
import net.zenrolor.utility.data.TintData;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.render.model.animated.Animator;

import org.junit.jupiter.api.Test;

class TintCommandTest {
    @Test
    void tintsAndResetsTheStacksInTheSlots() {
        TestGame t = TestGame.start("Alice", "Bob");
        for (String name : List.of("Alice", "Bob")) t.player(name).method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371));

        assertEquals(List.of(), t.run("Alice", "/tint entity @a weapon.mainhand set #ff8000 0.5 additive true"));
        TintData tint = new TintData(0xFF8000, 0.5f, BlendMode.ADDITIVE, true);
        for (String name : List.of("Alice", "Bob")) {
            class_1799 stack = t.player(name).method_6047();
            assertEquals(tint, stack.method_57825(UtilityComponents.TINT_DATA_COMPONENT, null));
            assertEquals(tint, Animator.getOverlayer(stack, layer -> null).method_15441());
        }

        t.run("Bob", "/tint entity Alice weapon.mainhand reset");
        assertNull(Animator.getOverlayer(t.player("Alice").method_6047(), layer -> null));
        assertEquals(tint, t.player("Bob").method_6047().method_57825(UtilityComponents.TINT_DATA_COMPONENT, null));

        assertEquals(List.of("Alice < Float must not be more than 1.0, found 2.0", "Alice < ...t #ff8000 2 additive true<--[HERE]"),
                t.run("Alice", "/tint entity @a weapon.mainhand set #ff8000 2 additive true"));
    }
}
