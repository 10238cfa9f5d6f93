package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1355;
import net.minecraft.class_1472;
import net.minecraft.class_2960;
import net.minecraft.class_4135;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.entity.ai.GoalsMapper;
import net.zenrolor.utility.entity.ai.goal.IdentifiableGoal;
import net.zenrolor.utility.entity.ai.goal.SummarizedGoal;
import net.zenrolor.utility.mixin.entity.MobEntityAccessor;

import org.junit.jupiter.api.Test;

class EntityCommandTest {
    @Test
    void aiGoalsAndTargetsAreSetShownRemovedAndCleared() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_1472 first = t.spawn(class_1299.field_6115), second = t.spawn(class_1299.field_6115);

        assertEquals(List.of(), t.run("Alice", "/entity @e[type=minecraft:sheep] ai set goals attack 1 minecraft:melee_attack 1.5 true"));
        t.run("Alice", "/entity @e[type=minecraft:sheep] ai set targets hunt 2 minecraft:active_target #player true false");
        for (class_1472 sheep : List.of(first, second)) {
            SummarizedGoal attack = GoalsMapper.getMobGoals(sheep, false).get("attack");
            assertEquals(class_2960.method_60654("minecraft:melee_attack"), attack.goalId());
            assertEquals(1, attack.priority());
            assertEquals(1.5, attack.parameters().method_10574("speed"));
            assertEquals(class_2960.method_60654("minecraft:active_target"), GoalsMapper.getMobGoals(sheep, true).get("hunt").goalId());
            assertEquals(List.of("attack"), ids(((MobEntityAccessor) sheep).getGoalSelector()));
            assertEquals(List.of("hunt"), ids(((MobEntityAccessor) sheep).getTargetSelector()));
        }

        List<String> out = t.run("Alice", "/entity " + first.method_5667() + " ai info");
        assertEquals(1, out.size());
        assertTrue(out.get(0).contains("attack\ntype : minecraft:melee_attack\npriority : 1\n"), out.get(0));
        assertTrue(out.get(0).contains("hunt\ntype : minecraft:active_target\npriority : 2\n"), out.get(0));

        t.run("Alice", "/entity " + first.method_5667() + " ai remove goals attack");
        assertEquals(List.of(), ids(((MobEntityAccessor) first).getGoalSelector()));
        assertEquals(List.of("attack"), ids(((MobEntityAccessor) second).getGoalSelector()));
        // the running target goal is stopped when it is cleared, so the sheep lets go of its target
        class_4135 hunt = ((MobEntityAccessor) second).getTargetSelector().method_35115().iterator().next();
        hunt.method_6269();
        second.method_5980(t.player("Bob"));
        t.run("Alice", "/entity @e[type=minecraft:sheep] ai clear targets");
        assertFalse(hunt.method_19056());
        assertNull(second.method_5968());
        assertTrue(GoalsMapper.getMobGoals(second, true).isEmpty());
        assertEquals(List.of(), ids(((MobEntityAccessor) second).getTargetSelector()));
        assertEquals(List.of("attack"), ids(((MobEntityAccessor) second).getGoalSelector()));

        out = t.run("Alice", "/entity Bob ai info");
        assertEquals("Alice < utility.argument.entityclass.wrongsubtype [Bob, #mob_entity]", out.get(0));
    }

    private static List<String> ids(class_1355 selector) {
        return selector.method_35115().stream().map(goal -> ((IdentifiableGoal) goal).getId()).toList();
    }
}
