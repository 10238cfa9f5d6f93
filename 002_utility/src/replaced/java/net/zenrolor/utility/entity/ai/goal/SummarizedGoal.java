package net.zenrolor.utility.entity.ai.goal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4135;
import net.zenrolor.utility.entity.ai.GoalsMapper;
import net.zenrolor.utility.entity.ai.goal.manager.GoalManager;

/**
 * Reduces a class_4135 to its goal id, priority and a parameter compound, with a Codec for those
 * three fields. buildFromPrioritizedGoal maps the inner goal's runtime class to an id through
 * GoalsMapper. It then picks the target or regular manager for that id and asks it for the
 * parameters.
 */
public record SummarizedGoal(class_2960 goalId, int priority, class_2487 parameters) {
    @SuppressWarnings("unchecked")
    public static SummarizedGoal buildFromPrioritizedGoal(class_4135 prioritizedGoal, boolean targetGoal) {
        var innerGoal = prioritizedGoal.method_19058();
        var id = GoalsMapper.getIdFromGoalClass(innerGoal.getClass());
        GoalManager<class_1352, class_1308> goalManager;
        // The unchecked cast lets the chosen manager accept the inner goal as a plain class_1352;
        // the manager is looked up by the id taken from that goal's own class.
        if (targetGoal) goalManager = (GoalManager<class_1352, class_1308>) GoalsMapper.getTargetGoalManagerFromId(id);
        else goalManager = (GoalManager<class_1352, class_1308>) GoalsMapper.getGoalManagerFromId(id);
        class_2487 compound;
        // A goal with no manager still summarises, with an empty compound, so only its id and
        // priority are kept.
        if (goalManager != null) compound = goalManager.getGoalParameters(innerGoal);
        else compound = new class_2487();
        return new SummarizedGoal(id, prioritizedGoal.method_19057(), compound);
    }

    /**
     * Encodes under the keys goal, priority and parameters, in the same order as the record
     * constructor passed to apply.
     */
    public static Codec<SummarizedGoal> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("goal").forGetter(SummarizedGoal::goalId),
            Codec.INT.fieldOf("priority").forGetter(SummarizedGoal::priority),
            class_2487.field_25128.fieldOf("parameters").forGetter(SummarizedGoal::parameters)).apply(instance, SummarizedGoal::new));
}
