/*
 * Mixin accessor that exposes the pauseWhenMobIdle flag and the speed value of a class_1366
 * instance for read-only use elsewhere.
 */
package net.zenrolor.utility.mixin.goals;

import net.minecraft.class_1366;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1366.class)
public interface MeleeAttackGoalAccessor {

    @Accessor("pauseWhenMobIdle")
    boolean getPauseWhenMobIdle();

    @Accessor("speed")
    double getSpeed();
}
