/*
 * Mixin accessor giving read access to the checkVisibility and checkCanNavigate flags stored on
 * class_1405 instances.
 */
package net.zenrolor.utility.mixin.goals;

import net.minecraft.class_1405;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1405.class)
public interface TrackTargetGoalAccessor {

    @Accessor("checkVisibility")
    boolean getCheckVisibility();

    @Accessor("checkCanNavigate")
    boolean getCheckCanNavigate();
}
