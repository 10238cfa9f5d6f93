/*
 * Captures one of a mob's prioritized goals as a record of an id, a priority and a parameters
 * compound, which CODEC can write and read back. The id comes from the inner goal's runtime class
 * through GoalsMapper. The caller's targetGoal flag decides whether the target-goal or the regular
 * manager for that id is asked for the parameters.
 */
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

public record SummarizedGoal(class_2960 goalId, int priority, class_2487 parameters) {
    /**
     * If GoalsMapper has no manager for the id, the parameters are an empty compound rather than
     * null, so the record can still be encoded; the priority is taken from the prioritized goal.
     */
    public static SummarizedGoal buildFromPrioritizedGoal(class_4135 prioritizedGoal, boolean targetGoal){
        class_1352 innerGoal = prioritizedGoal.method_19058();
        class_2960 id = GoalsMapper.getIdFromGoalClass(innerGoal.getClass());
        GoalManager<? extends class_1352, ? extends class_1308> unparsedGoalManager = targetGoal ? GoalsMapper.getTargetGoalManagerFromId(id) : GoalsMapper.getGoalManagerFromId(id);
        @SuppressWarnings("unchecked")
        GoalManager<class_1352, class_1308> goalManager  = (GoalManager<class_1352, class_1308>)unparsedGoalManager;
        class_2487 compound;
        if (goalManager != null) {
            compound = goalManager.getGoalParameters(innerGoal);
        }
        else {
            compound = new class_2487();
        }
        return new SummarizedGoal(id, prioritizedGoal.method_19057(), compound);
    }
    /**
     * The keys goal, priority and parameters are the stored field names, so renaming any of them
     * changes the serialized format that existing data was written with.
     */
    public static final Codec<SummarizedGoal> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("goal").forGetter(SummarizedGoal::goalId),
            Codec.INT.fieldOf("priority").forGetter(SummarizedGoal::priority),
            class_2487.field_25128.fieldOf("parameters").forGetter(SummarizedGoal::parameters)
    ).apply(instance, SummarizedGoal::new));
}
