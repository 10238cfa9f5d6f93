package net.zenrolor.utility.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.entity.ai.goal.IdentifiableGoal;
import net.zenrolor.utility.mixin.entity.MobEntityAccessor;

import org.junit.jupiter.api.Test;

class GoalsMapperTest {
    static List<String> goalIds(class_1308 mob) {
        List<String> ids = new ArrayList<>();
        for (var goal : ((MobEntityAccessor) mob).getGoalSelector().method_35115())
            if (goal instanceof IdentifiableGoal identifiable) ids.add(identifiable.getId());
        return ids;
    }

    @Test
    void goalsSetByCommandAreKeptInTheMobDataAndRebuiltOnLoad() {
        TestGame t = TestGame.start("Alice", "Bob");
        List<class_1308> foxes = new ArrayList<>();
        for (int i = 0; i < 2; i++) foxes.add(t.spawn(class_1299.field_17943));
        t.run("Alice", "/entity @e[type=fox] ai set goals walk 2 utility:navigate_to 1.2 10 64 -3");
        t.run("Alice", "/entity @e[type=fox] ai set targets hunt 1 utility:find_target Bob 0 true false");
        for (class_1308 fox : foxes) {
            assertTrue(goalIds(fox).contains("walk"));
            assertEquals(class_2960.method_60655("utility", "navigate_to"), GoalsMapper.getMobGoals(fox, false).get("walk").goalId());
        }

        class_2487 saved = foxes.get(0).method_5647(new class_2487());
        saved.method_10582("id", "minecraft:fox");
        class_3218 nether = t.game.server.method_3847(class_1937.field_25180);
        class_1308 loaded = (class_1308) class_1299.method_17842(saved, nether, e -> e);
        assertFalse(goalIds(loaded).contains("walk"));
        nether.method_8649(loaded);
        assertTrue(goalIds(loaded).contains("walk"));
        assertEquals(1.2, GoalsMapper.getMobGoals(loaded, false).get("walk").parameters().method_10574("speed"));
        // the target's UUID, an int array, comes back as one
        assertEquals(t.player("Bob").method_5667(), GoalsMapper.getMobGoals(loaded, true).get("hunt").parameters().method_25926("target"));

        t.run("Bob", "/entity @e[type=fox] ai remove goals walk");
        assertFalse(goalIds(foxes.get(1)).contains("walk"));
        assertFalse(GoalsMapper.getMobGoals(foxes.get(1), false).containsKey("walk"));
    }
}
