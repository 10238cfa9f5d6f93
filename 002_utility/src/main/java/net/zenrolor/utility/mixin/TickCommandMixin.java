package net.zenrolor.utility.mixin;

import net.minecraft.class_8916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_8916.class)
public abstract class TickCommandMixin {
	// Lower the permission level required by the tick command from 3 to 2
	@ModifyConstant(
		method = "method_54709",
		constant = @Constant(
			intValue = 3
		)
	)
	private static int changeMinPerms(int constant) {
		return 2;
	}
}
