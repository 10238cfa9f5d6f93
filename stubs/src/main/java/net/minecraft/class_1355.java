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
