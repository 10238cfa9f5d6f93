/*
 * Exposes the mob's goal selector and target selector fields through generated accessors so other
 * code can reach them.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface MobEntityAccessor {

	@Accessor
	class_1355 getGoalSelector();

	@Accessor
	class_1355 getTargetSelector();
}
