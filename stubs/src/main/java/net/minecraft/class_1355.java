package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Stand-in for Minecraft's net.minecraft.entity.ai.goal.GoalSelector: each tick, running goals that should
// not continue stop, and idle goals that can start run (lower priority number first).
public class class_1355 {
    private final Set<class_4135> field_6461 = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) { field_6461.add(new class_4135(priority, goal)); }

    public void method_6280(class_1352 goal) {
        field_6461.removeIf(g -> {
            if (g.method_19058() != goal) return false;
            g.method_6270();
            return true;
        });
    }

    public Set<class_4135> method_35115() { return field_6461; }

    public void method_6275() {
        List<class_4135> goals = new ArrayList<>(field_6461);
        goals.sort(Comparator.comparingInt(class_4135::method_19057));
        for (class_4135 goal : goals) {
            if (goal.method_19056()) {
                if (!goal.method_6266()) goal.method_6270();
            } else if (goal.method_6264()) {
                goal.method_6269();
            }
        }
        for (class_4135 goal : goals) if (goal.method_19056()) goal.method_6268();
    }
}
