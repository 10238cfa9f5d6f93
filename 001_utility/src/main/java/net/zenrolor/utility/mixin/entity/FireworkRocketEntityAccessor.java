/*
 * Exposes a Mixin-generated setter for the lifeTime field of class_1671.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1671;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1671.class)
public interface FireworkRocketEntityAccessor {
	@Accessor
    void setLifeTime(int lifeTime);
}
