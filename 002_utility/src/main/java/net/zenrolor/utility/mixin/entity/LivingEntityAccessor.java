/*
 * Lets other code call the targeted class's maximum relative head rotation method through a cast
 * to this interface.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    @Invoker
    float callGetMaxRelativeHeadRotation();
}
