package net.zenrolor.utility.entity.ai.goal;

import net.minecraft.class_1352;
import net.minecraft.class_4135;

/**
 * Pairs a class_4135 priority and goal with a string id chosen by the caller. The second
 * constructor copies priority and goal from an existing class_4135.
 */
public class IdentifiableGoal extends class_4135 {
    private final String id;

    public IdentifiableGoal(String id, int priority, class_1352 goal) {
        super(priority, goal);
        this.id = id;
    }

    public IdentifiableGoal(String id, class_4135 prioritizedGoal) {
        super(prioritizedGoal.method_19057(), prioritizedGoal.method_19058());
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
