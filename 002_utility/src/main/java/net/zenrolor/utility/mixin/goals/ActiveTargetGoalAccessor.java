/*
 * Mixin accessor interface that lets other code read the private targetClass and targetPredicate
 * fields of class_1400 instances by casting them to it.
 */
package net.zenrolor.utility.mixin.goals;

import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_4051;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1400.class)
public interface ActiveTargetGoalAccessor {

    @Accessor("targetClass")
    Class<? extends class_1309> getTargetClass();

    @Accessor("targetPredicate")
    class_4051 getTargetPredicate();
}
