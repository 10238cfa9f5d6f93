package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_4174;
import net.minecraft.class_9334;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ClientUseLimitsTest {
    private static class_1269 use(class_1799 stack) {
        class_1657 player = TestGame.client().field_1724;
        player.method_6122(class_1268.field_5808, stack);
        return UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808).method_5467();
    }

    private static class_1799 food(class_1792 item) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_50075, new class_4174(4, 1f, false, 1.6f, Optional.empty(), List.of()));
        return stack;
    }

    @Test
    void theClientPredictsUseLimitsWithPlayerEntriesOverTheWorldsOnes() {
        TestGame t = TestGame.start("Alice", "Bob");
        List<String> out = t.run("Alice", "/gamelimit action world canUse minecraft:stick false");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("client Bob: NbtCompoundPayload[strId=syncActionLimit")), out.toString());
        assertEquals(class_1269.field_5814, use(new class_1799(class_1802.field_8161)));

        t.run("Alice", "/gamelimit action player @a canUse minecraft:stick true");
        assertEquals(class_1269.field_5811, use(new class_1799(class_1802.field_8161)));
        t.run("Alice", "/gamelimit action player Alice canUse minecraft:stick reset");
        assertEquals(class_1269.field_5814, use(new class_1799(class_1802.field_8161)), "back to the world's limit");

        t.run("Alice", "/gamelimit action player Alice canConsume minecraft:diamond false");
        assertEquals(class_1269.field_21466, use(food(class_1802.field_8477)), "eating is stopped");
        assertEquals(class_1269.field_5811, use(food(class_1802.field_8639)), "other food is eaten");

        out = t.run("Alice", "/gamelimit action player Alice canUse minecraft:stick maybe");
        assertTrue(out.get(0).startsWith("Alice < "), out.toString());
        assertEquals(class_1269.field_5814, use(new class_1799(class_1802.field_8161)));
        t.run("Alice", "/gamelimit action world canUse minecraft:stick true");
    }
}
