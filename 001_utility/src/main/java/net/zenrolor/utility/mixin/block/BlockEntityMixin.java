/*
 * Shadows the world field and method_11010 of class_2586, so subclass mixins such as
 * JukeboxBlockEntityMixin can use them without declaring them again.
 */
package net.zenrolor.utility.mixin.block;

import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2586.class)
public abstract class BlockEntityMixin {
	@Shadow
    @Nullable
    protected class_1937 field_11863;

    @Shadow
    public abstract class_2680 method_11010();
}
