package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_1671;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class FireworkCommandTest {
    @Test
    void attachesARocketToEachTargetAndCapsItsSpeed() {
        TestGame t = TestGame.start("Alice", "Bob");
        for (String name : List.of("Alice", "Bob")) t.player(name).method_18799(new class_243(3, 0, 4));

        List<String> out = t.run("Alice", "/firework propell @a 20 2 true");
        assertEquals(1, out.size());
        assertTrue(out.get(0).startsWith("client Bob: Vec3dPayload[strId=velocity_change"), out.get(0));
        assertEquals(new class_243(1.2, 0, 1.6), t.player("Bob").method_18798());
        assertEquals(new class_243(1.2, 0, 1.6), TestGame.client().field_1724.method_18798());

        List<class_1671> rockets = StreamSupport.stream(t.game.server.method_30002().method_27909().spliterator(), false)
                .filter(e -> e instanceof class_1671).map(e -> (class_1671) e).toList();
        assertEquals(List.of(t.player("Alice"), t.player("Bob")), rockets.stream().map(class_1671::method_24921).toList());
        class_2487 saved = rockets.get(0).method_5647(new class_2487());
        assertEquals(2f, saved.method_10583("utilityTargetVelocity"));

        assertEquals(List.of("Alice < argument.entity.notfound.entity"), t.run("Alice", "/firework propell @e[type=falling_block] 20 2 true"));
    }
}
